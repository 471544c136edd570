/*
 * Stand-in for the loader's item extension. An item class overrides the hook to accept or refuse
 * enchantments; by default an item accepts those that declare it as supported.
 */
package net.minecraftforge.common.extensions;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public interface IForgeItem {
    default boolean canApplyAtEnchantingTable(ItemStack stack, Holder<Enchantment> enchantment) {
        return enchantment.value().definition().supportedItems().contains(Holder.direct(stack.getItem()));
    }
}
