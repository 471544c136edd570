/*
 * An ingredient together with its type; item ingredients expose their stack.
 */
package mezz.jei.api.ingredients;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public interface ITypedIngredient<T> {
	/**
	 * The item stack when this ingredient is an item, else empty.
	 */
	Optional<ItemStack> getItemStack();
}
