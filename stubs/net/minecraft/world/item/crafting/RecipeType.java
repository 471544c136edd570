/*
 * Stand-in for the game's recipe types; the stand-in game has two.
 */
package net.minecraft.world.item.crafting;

import net.minecraft.resources.Identifier;

public record RecipeType<T extends Recipe>(Identifier id) {
    public static final RecipeType<ShapelessRecipe> CRAFTING = new RecipeType<>(Identifier.parse("crafting"));
    public static final RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>(Identifier.parse("smelting"));

    @Override
    public String toString() {
        return id.toString();
    }
}
