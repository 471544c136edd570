/*
 * Stand-in for the game's built-in registries, themselves held in the registry of registries.
 * The recipe serializers are registered here, as the game's bootstrap does.
 */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(Identifier.parse("root")));
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER);

    static {
        Registry.register(RECIPE_SERIALIZER, Identifier.parse("crafting_shapeless"), RecipeSerializer.SHAPELESS_RECIPE);
        Registry.register(RECIPE_SERIALIZER, Identifier.parse("smelting"), RecipeSerializer.SMELTING_RECIPE);
    }

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        return Registry.register(REGISTRY, key.identifier(), new Registry<>(key));
    }
}
