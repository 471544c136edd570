/*
 * Stand-in for the game's smelting recipe, with items named by id. JSON form:
 * {"type": "minecraft:smelting", "ingredient": "minecraft:iron_ore", "result": {"id": "minecraft:iron_ingot"}}
 */
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record SmeltingRecipe(Identifier ingredient, Identifier result) implements Recipe {
    static final StreamCodec<RegistryFriendlyByteBuf, SmeltingRecipe> STREAM_CODEC = StreamCodec.of(
        (buffer, recipe) -> {
            buffer.writeUtf(recipe.ingredient.toString());
            buffer.writeUtf(recipe.result.toString());
        },
        buffer -> new SmeltingRecipe(Identifier.parse(buffer.readUtf()), Identifier.parse(buffer.readUtf()))
    );

    /**
     * Only the ingredient and the result id are read; the game's experience and cookingtime fields
     * are ignored here.
     */
    static SmeltingRecipe fromJson(JsonObject json) {
        return new SmeltingRecipe(
            Identifier.parse(json.get("ingredient").getAsString()),
            Identifier.parse(json.getAsJsonObject("result").get("id").getAsString())
        );
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeType.SMELTING;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SMELTING_RECIPE;
    }
}
