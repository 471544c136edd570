/*
 * Platform answers about items: compost chances and the items an enchantment applies to.
 */
package mezz.jei.common.platform;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public interface IPlatformIngredientHelper {
	/**
	 * The chance that composting the stack adds a layer, or 0 when it is not compostable.
	 */
	float getCompostValue(ItemStack stack);

	HolderSet<Item> getSupportedItems(Holder<Enchantment> enchantment);
}
