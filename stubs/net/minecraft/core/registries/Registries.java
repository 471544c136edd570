/*
 * Stand-in for the game's registry keys.
 */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;

/**
 * Only three of the game's many registry keys are defined here.
 */
public final class Registries {
    public static final ResourceKey<Registry<Item>> ITEM = ResourceKey.createRegistryKey(Identifier.parse("item"));
    public static final ResourceKey<Registry<Recipe>> RECIPE = ResourceKey.createRegistryKey(Identifier.parse("recipe"));
    public static final ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZER =
        ResourceKey.createRegistryKey(Identifier.parse("recipe_serializer"));
}
