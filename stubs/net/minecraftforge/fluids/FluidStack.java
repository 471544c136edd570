/*
 * Stand-in for the loader's fluid stack: a fluid, an int amount and an optional NBT tag.
 */
package net.minecraftforge.fluids;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import org.jspecify.annotations.Nullable;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    public static final Codec<FluidStack> CODEC = new Codec<>() {
    };

    private final Fluid fluid;
    private final int amount;
    private final @Nullable CompoundTag tag;

    public FluidStack(Fluid fluid, int amount) {
        this(fluid, amount, null);
    }

    public FluidStack(Fluid fluid, int amount, @Nullable CompoundTag tag) {
        this.fluid = fluid;
        this.amount = amount;
        this.tag = tag == null ? null : tag.copy();
    }

    /** The same fluid and tag with another amount. */
    public FluidStack(FluidStack stack, int amount) {
        this(stack.fluid, amount, stack.tag);
    }

    public Fluid getFluid() {
        // Gives the stored fluid even when the amount is zero or less, whereas Forge's getFluid
        // returns Fluids.EMPTY for an empty stack.
        return fluid;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY || amount <= 0;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public @Nullable CompoundTag getTag() {
        return tag;
    }

    public Component getDisplayName() {
        return Component.translatable(fluid.getDescriptionId());
    }

    public FluidStack copy() {
        return new FluidStack(this, amount);
    }
}
