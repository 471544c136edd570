/*
 * Lets a listener cancel the event it is handling while EventCancellation.run delivers that event
 * on the same thread.
 */
package mezz.jei.forge.events;

import java.util.function.Consumer;

/// Tracks cancellation of the event currently being delivered to a listener on this thread.
/// Cancellation is only valid for that event while its listener runs; any other call throws.
public final class EventCancellation {
    /**
     * The frame of the event being delivered on this thread, or unset when none is.
     */
    private static final ThreadLocal<Frame> active = new ThreadLocal<>();

    private static final class Frame {
        final Object event;
        boolean cancelled;

        Frame(Object event) {
            this.event = event;
        }
    }

    public static void cancel(Object event) {
        Frame frame = active.get();
        // Matched by identity, so an equal but different event object is refused.
        if (frame != null && frame.event == event) {
            frame.cancelled = true;
            return;
        }
        throw new IllegalStateException("Cancellation outside the owning native callback");
    }

    static <T> boolean run(Consumer<T> listener, T event) {
        // The outer frame is saved so that a nested delivery on the same thread restores it
        // afterwards.
        final Frame previous = active.get();
        final Frame frame = new Frame(event);
        active.set(frame);
        try {
            listener.accept(event);
            // Reports whether the listener called cancel during its run.
            return frame.cancelled;
        } finally {
            if (previous == null) {
                // Removes the thread-local instead of setting it to null when no delivery is left
                // on this thread.
                active.remove();
            } else {
                active.set(previous);
            }
        }
    }
}
