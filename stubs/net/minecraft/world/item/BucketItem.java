/*
 * Stand-in for the game's bucket, filled with one fluid.
 */
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item {
    private final Fluid content;

    public BucketItem(Fluid content) {
        this.content = content;
    }

    public Fluid getFluid() {
        return content;
    }
}
