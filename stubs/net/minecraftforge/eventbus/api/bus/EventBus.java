/*
 * Stand-in for the loader's EventBus 7 bus of one event type: listeners are kept ordered by their
 * priority byte (higher first, then in the order added) and post runs them in that order.
 */
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraftforge.eventbus.api.listener.EventListener;

public class EventBus<T> {
    private final List<EventListener> listeners = new ArrayList<>();

    EventBus() {
    }

    public static <T> EventBus<T> create(Class<T> type) {
        return create(BusGroup.DEFAULT, type);
    }

    public static <T> EventBus<T> create(BusGroup group, Class<T> type) {
        return group.bus(type, ignored -> new EventBus<T>());
    }

    public EventListener addListener(Consumer<T> listener) {
        return addListener((byte) 0, listener);
    }

    public EventListener addListener(byte priority, Consumer<T> listener) {
        return add(priority, event -> {
            listener.accept(event);
            return false;
        });
    }

    @SuppressWarnings("unchecked")
    synchronized EventListener add(byte priority, Predicate<T> listener) {
        EventListener handle = new EventListener(priority, (Predicate<Object>) listener);
        int index = 0;
        while (index < listeners.size() && listeners.get(index).priority() >= priority) {
            index++;
        }
        listeners.add(index, handle);
        return handle;
    }

    public synchronized void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs the listeners in order; returns true when one cancelled the event, which stops it.
     */
    public boolean post(T event) {
        List<EventListener> snapshot;
        synchronized (this) {
            snapshot = List.copyOf(listeners);
        }
        for (EventListener listener : snapshot) {
            if (listener.action().test(event)) {
                return true;
            }
        }
        return false;
    }
}
