/*
 * Stand-in for the game's factory of recipe display contents.
 */
package net.minecraft.world.item.crafting.display;

public interface DisplayContentsFactory<T> {
}
