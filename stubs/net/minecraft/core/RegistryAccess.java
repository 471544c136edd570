/*
 * Stand-in for the game's access to its registries, looked up by registry key.
 */
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public final class RegistryAccess {
    private final Registry<? extends Registry<?>> registries;

    private RegistryAccess(Registry<? extends Registry<?>> registries) {
        this.registries = registries;
    }

    public static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess(registries);
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = registries.getValue(key.identifier());
        if (registry == null) {
            throw new IllegalStateException("Missing registry " + key.identifier());
        }
        return (Registry<T>) registry;
    }
}
