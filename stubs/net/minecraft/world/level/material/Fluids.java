/*
 * Stand-in for the game's fluids.
 */
package net.minecraft.world.level.material;

import net.minecraft.resources.Identifier;

/**
 * Only two of the game's fluids.
 */
public final class Fluids {
    public static final Fluid EMPTY = new Fluid(Identifier.parse("empty"));
    public static final Fluid WATER = new Fluid(Identifier.parse("water"));
}
