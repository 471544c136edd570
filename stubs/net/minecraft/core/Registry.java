/*
 * Stand-in for the game's registry: values by id, in the order registered.
 */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import org.jspecify.annotations.Nullable;

public final class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Registries are never frozen here, so any new id registers at any time; the game's registries
     * throw once frozen.
     */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.entries.putIfAbsent(id, new Holder.Reference<>(ResourceKey.create(registry.key, id), value)) != null) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.identifier());
        }
        return value;
    }

    public Stream<Holder.Reference<T>> listElements() {
        return entries.values().stream();
    }

    public @Nullable T getValue(Identifier id) {
        Holder.Reference<T> reference = entries.get(id);
        return reference == null ? null : reference.value();
    }

    public @Nullable Identifier getKey(T value) {
        return entries.entrySet().stream()
            .filter(entry -> entry.getValue().value() == value)
            .map(Map.Entry::getKey)
            .findFirst()
            .orElse(null);
    }
}
