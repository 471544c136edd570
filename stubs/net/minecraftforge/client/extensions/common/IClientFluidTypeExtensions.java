/*
 * Stand-in for the loader's client fluid rendering properties; no renderer runs here, so every
 * fluid has the untinted default.
 */
package net.minecraftforge.client.extensions.common;

import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
    };

    static IClientFluidTypeExtensions of(Fluid fluid) {
        return DEFAULT;
    }

    default int getTintColor(FluidStack stack) {
        return 0xFFFFFFFF;
    }
}
