/*
 * Stand-in for the loader's EventBus 7 cancellable bus: a listener returns true to cancel, which
 * stops the post and makes post return true.
 */
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Predicate;

import net.minecraftforge.eventbus.api.listener.EventListener;

public final class CancellableEventBus<T> extends EventBus<T> {
    private CancellableEventBus() {
    }

    public static <T> CancellableEventBus<T> create(Class<T> type) {
        return BusGroup.DEFAULT.bus(type, ignored -> new CancellableEventBus<T>());
    }

    public EventListener addListener(byte priority, Predicate<T> listener) {
        return add(priority, listener);
    }
}
