/*
 * Stand-in for the game's map of data components.
 */
package net.minecraft.core.component;

import java.util.Map;

import org.jspecify.annotations.Nullable;

/**
 * A record over one map, unlike the game's interface.
 */
public record DataComponentMap(Map<DataComponentType<?>, Object> values) {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }
}
