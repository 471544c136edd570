/*
 * Stand-in for the game's recipes grouped for lookup; here a list in the order given.
 */
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.List;

public final class RecipeMap {
    private final List<RecipeHolder<?>> recipes;

    private RecipeMap(List<RecipeHolder<?>> recipes) {
        this.recipes = recipes;
    }

    public static RecipeMap create(Collection<RecipeHolder<?>> recipes) {
        return new RecipeMap(List.copyOf(recipes));
    }

    public Collection<RecipeHolder<?>> values() {
        return recipes;
    }
}
