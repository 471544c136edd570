/*
 * Stand-in for the game's patch of data components, set over a base map.
 */
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.jspecify.annotations.Nullable;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    private final Map<DataComponentType<?>, Object> values;

    private DataComponentPatch(Map<DataComponentType<?>, Object> values) {
        this.values = Map.copyOf(values);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The value after this patch is applied to the base. */
    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentMap base, DataComponentType<? extends T> type) {
        // Only set values are held; the game's patch can also mark a type removed, hiding the base
        // value.
        return values.containsKey(type) ? (T) values.get(type) : base.get(type);
    }

    public DataComponentPatch forget(Predicate<DataComponentType<?>> types) {
        Map<DataComponentType<?>, Object> kept = new HashMap<>(values);
        kept.keySet().removeIf(types);
        return new DataComponentPatch(kept);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> values = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            values.put(type, value);
            return this;
        }

        public DataComponentPatch build() {
            return new DataComponentPatch(values);
        }
    }
}
