/*
 * Stand-in for the game's recipe serializer: reads a recipe from its datapack JSON and carries its
 * network codec. The serializers are registered by BuiltInRegistries.
 */
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.function.Function;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record RecipeSerializer<T extends Recipe>(
    Function<JsonObject, T> fromJson,
    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec
) {
    public static final RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE =
        new RecipeSerializer<>(ShapelessRecipe::fromJson, ShapelessRecipe.STREAM_CODEC);
    public static final RecipeSerializer<SmeltingRecipe> SMELTING_RECIPE =
        new RecipeSerializer<>(SmeltingRecipe::fromJson, SmeltingRecipe.STREAM_CODEC);

    /** Writes a recipe that this serializer made. */
    @SuppressWarnings("unchecked")
    void write(RegistryFriendlyByteBuf buffer, Recipe recipe) {
        streamCodec.encode(buffer, (T) recipe);
    }
}
