/*
 * Stand-in for the game's item.
 */
package net.minecraft.world.item;

import net.minecraftforge.common.extensions.IForgeItem;

/**
 * Has a no-argument constructor; the game's Item takes Properties.
 */
public class Item implements IForgeItem {
    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public interface TooltipContext {
    }
}
