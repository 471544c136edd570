/*
 * The ingredient types that the Forge platform adds.
 */
package mezz.jei.api.forge;

import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;

import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public final class ForgeTypes {
	/**
	 * Forge fluid stacks, with the fluid as their base.
	 */
	public static final IIngredientTypeWithSubtypes<Fluid, FluidStack> FLUID_STACK = new IIngredientTypeWithSubtypes<>() {
		@Override
		public Class<? extends FluidStack> getIngredientClass() {
			return FluidStack.class;
		}

		@Override
		public Fluid getBase(FluidStack ingredient) {
			return ingredient.getFluid();
		}
	};

	private ForgeTypes() {
	}
}
