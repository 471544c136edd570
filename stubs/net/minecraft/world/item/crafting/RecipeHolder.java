/*
 * Stand-in for the game's recipe with its id. On the network a recipe is its id, its
 * serializer's registry id, then what that serializer writes.
 */
package net.minecraft.world.item.crafting;

import java.util.Objects;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record RecipeHolder<T extends Recipe>(ResourceKey<Recipe> id, T value) {
    public static final StreamCodec<RegistryFriendlyByteBuf, RecipeHolder<?>> STREAM_CODEC = StreamCodec.of(
        (buffer, holder) -> {
            RecipeSerializer<?> serializer = holder.value().getSerializer();
            buffer.writeUtf(holder.id().identifier().toString());
            // The serializer goes out as its id text, where the game's codec writes a numeric
            // registry id.
            buffer.writeUtf(Objects.requireNonNull(serializers(buffer).getKey(serializer), "unregistered serializer").toString());
            serializer.write(buffer, holder.value());
        },
        buffer -> {
            ResourceKey<Recipe> id = ResourceKey.create(Registries.RECIPE, Identifier.parse(buffer.readUtf()));
            String serializerId = buffer.readUtf();
            RecipeSerializer<?> serializer = Objects.requireNonNull(
                serializers(buffer).getValue(Identifier.parse(serializerId)),
                () -> "Unknown recipe serializer " + serializerId
            );
            return new RecipeHolder<>(id, serializer.streamCodec().decode(buffer));
        }
    );

    private static Registry<RecipeSerializer<?>> serializers(RegistryFriendlyByteBuf buffer) {
        return buffer.registryAccess().lookupOrThrow(Registries.RECIPE_SERIALIZER);
    }
}
