/*
 * Stand-in for the loader's EventBus 7 BusGroup: a set of buses, one per event type.
 */
package net.minecraftforge.eventbus.api.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class BusGroup {
    /** The group of the global (non-mod) buses. */
    public static final BusGroup DEFAULT = create("default");

    private final Map<Class<?>, EventBus<?>> buses = new ConcurrentHashMap<>();

    /** The name only helps a reader of the launcher. */
    public static BusGroup create(String name) {
        return new BusGroup();
    }

    @SuppressWarnings("unchecked")
    <B extends EventBus<?>> B bus(Class<?> type, Function<Class<?>, B> factory) {
        return (B) buses.computeIfAbsent(type, factory);
    }
}
