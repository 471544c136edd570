/*
 * Stand-in for the loader's fluid utilities: a filled bucket holds one bucket of its fluid.
 */
package net.minecraftforge.fluids;

import java.util.Optional;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;

public final class FluidUtil {
    public static Optional<FluidStack> getFluidContained(ItemStack stack) {
        if (stack.getItem() instanceof BucketItem bucket && bucket.getFluid() != Fluids.EMPTY) {
            return Optional.of(new FluidStack(bucket.getFluid(), 1000));
        }
        return Optional.empty();
    }
}
