/*
 * Keeps one stop callback, replaced by each onStopping call; stop() swaps in a no-op before
 * running it, so repeated stops do nothing.
 */
package mezz.jei.forge.platform;

public final class ClientLifecycle {
    private static Runnable stopping = () -> {
    };

    public static void onStopping(Runnable runnable) {
        stopping = runnable;
    }

    public static void stop() {
        Runnable task = stopping;
        stopping = () -> {
            // Only run once.
        };
        task.run();
    }
}
