/*
 * Registers typed listeners on Forge's native event buses and can later unregister them by the
 * same listener object. resolve finds a native bus by reflection: a static getBus(BusGroup) for
 * mod events, or else a static BUS field. Listeners on cancellable buses are wrapped so their
 * cancel result returns to the bus. Each listener's native handles are kept so that unregister can
 * remove them all.
 */
package mezz.jei.forge.events;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.eventbus.api.listener.EventListener;
import org.jspecify.annotations.Nullable;

/// Facade over Forge's typed event buses. Listeners on cancellable buses are run through
/// {@link EventCancellation}; priority is passed on to the native bus.
public final class JeiEventBus {
    /**
     * Has no group, so it can only resolve non-mod events; resolving a mod event throws from
     * group().
     */
    public static final JeiEventBus GLOBAL = new JeiEventBus(null);

    private final @Nullable BusGroup group;
    /**
     * Keyed by listener identity; one listener can hold handles on several buses.
     */
    private final Map<Consumer<?>, ArrayList<Registration>> registrations = new IdentityHashMap<>();

    private record Registration(EventBus<?> bus, EventListener listener) {
    }

    public JeiEventBus(@Nullable BusGroup group) {
        this.group = group;
    }

    public BusGroup group() {
        if (this.group == null) {
            throw new IllegalStateException("Not a mod bus");
        }
        return this.group;
    }

    public static boolean isModEvent(Class<?> type) {
        try {
            // getMethod finds only public methods, inherited ones included.
            type.getMethod("getBus", BusGroup.class);
            return true;
        } catch (NoSuchMethodException ignored) {
            return false;
        }
    }

    private EventBus<?> resolve(Class<?> type) {
        try {
            if (isModEvent(type)) {
                // Invoked as a static method with a null receiver.
                return (EventBus<?>) type.getMethod("getBus", BusGroup.class).invoke(null, group());
            }
            return (EventBus<?>) type.getField("BUS").get(null);
        } catch (ReflectiveOperationException cause) {
            throw new IllegalStateException("No native bus for " + type.getName(), cause);
        }
    }

    public <T> void addListener(boolean receiveCancelled, Class<T> type, Consumer<T> listener) {
        addListener(JeiPriority.NORMAL, receiveCancelled, type, listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized <T> void addListener(
        JeiPriority priority,
        boolean receiveCancelled,
        Class<T> type,
        Consumer<T> listener
    ) {
        // The bus is resolved before the flag check, so an unknown type fails even when the flag
        // is set.
        final EventBus bus = resolve(type);
        if (receiveCancelled) {
            // Receiving cancelled events is not supported.
            throw new UnsupportedOperationException(
                "JEI does not request cancelled events; adapt explicitly if this changes"
            );
        }

        final EventListener handle;
        if (bus instanceof CancellableEventBus cancellable) {
            // The listener's cancellation result is returned to the native bus.
            final Predicate<Object> cancelling = event -> EventCancellation.run(listener, (T) event);
            handle = cancellable.addListener(priority.value, cancelling);
        } else {
            handle = bus.addListener(priority.value, listener);
        }

        // The handle is stored so that unregister can remove this exact registration.
        this.registrations.computeIfAbsent(listener, ignored -> new ArrayList<>())
            .add(new Registration(bus, handle));
    }

    /**
     * Removes every registration of this listener instance; an unknown listener does nothing.
     */
    public synchronized void unregister(Consumer<?> listener) {
        ArrayList<Registration> found = this.registrations.remove(listener);
        if (found != null) {
            found.forEach(registrationHandle -> registrationHandle.bus.removeListener(registrationHandle.listener));
        }
    }
}
