/*
 * Stand-in for the game's enchantment, with the items its definition declares as supported.
 */
package net.minecraft.world.item.enchantment;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.Item;

public record Enchantment(EnchantmentDefinition definition) {
    public record EnchantmentDefinition(HolderSet<Item> supportedItems) {
    }
}
