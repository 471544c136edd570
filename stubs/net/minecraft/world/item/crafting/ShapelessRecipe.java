/*
 * Stand-in for the game's shapeless crafting recipe, with items named by id. JSON form:
 * {"type": "minecraft:crafting_shapeless", "ingredients": ["minecraft:oak_log"],
 *  "result": {"id": "minecraft:oak_planks", "count": 4}}
 */
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record ShapelessRecipe(List<Identifier> ingredients, Identifier result, int count) implements Recipe {
    static final StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> STREAM_CODEC = StreamCodec.of(
        (buffer, recipe) -> {
            buffer.writeVarInt(recipe.ingredients.size());
            recipe.ingredients.forEach(ingredient -> buffer.writeUtf(ingredient.toString()));
            buffer.writeUtf(recipe.result.toString());
            buffer.writeVarInt(recipe.count);
        },
        buffer -> {
            int size = buffer.readVarInt();
            List<Identifier> ingredients = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ingredients.add(Identifier.parse(buffer.readUtf()));
            }
            return new ShapelessRecipe(ingredients, Identifier.parse(buffer.readUtf()), buffer.readVarInt());
        }
    );

    static ShapelessRecipe fromJson(JsonObject json) {
        List<Identifier> ingredients = new ArrayList<>();
        // Each entry must be one item id string here; the game also takes a '#'-prefixed tag or a
        // list of alternatives, which this stub does not resolve.
        for (JsonElement ingredient : json.getAsJsonArray("ingredients")) {
            ingredients.add(Identifier.parse(ingredient.getAsString()));
        }
        JsonObject result = json.getAsJsonObject("result");
        return new ShapelessRecipe(
            ingredients,
            Identifier.parse(result.get("id").getAsString()),
            result.has("count") ? result.get("count").getAsInt() : 1
        );
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SHAPELESS_RECIPE;
    }
}
