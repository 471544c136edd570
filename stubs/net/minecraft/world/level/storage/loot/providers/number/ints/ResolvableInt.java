/*
 * Stand-in for the game's int provider: a constant, or a reference to a registered provider.
 */
package net.minecraft.world.level.storage.loot.providers.number.ints;

import net.minecraft.resources.ResourceKey;

public sealed interface ResolvableInt {
    record Constant(int value) implements ResolvableInt {
    }

    record Reference(ResourceKey<?> key) implements ResolvableInt {
    }
}
