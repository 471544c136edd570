/*
 * Stand-in for the loader's environment; the launcher sets the physical side before any mod is
 * constructed.
 */
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
