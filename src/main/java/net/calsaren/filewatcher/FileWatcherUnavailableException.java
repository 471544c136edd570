/*
 * Checked exception for an unavailable file watcher, keeping a message and the underlying cause.
 */
package net.calsaren.filewatcher;

public final class FileWatcherUnavailableException extends Exception {
    public FileWatcherUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
