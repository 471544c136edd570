/*
 * One batch of the server's recipes for a client: batch index of batches, within one generation
 * of a sync. Each recipe is written through the recipe holder's own stream codec.
 */
package mezz.jei.forge.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.RecipeHolder;

public record RecipeSyncPacket(
	int generation,
	int index,
	int batches,
	List<RecipeHolder<?>> recipes
) implements CustomPacketPayload {
	public static final int MAX_BATCHES = 8192;
	public static final Type<RecipeSyncPacket> TYPE = new Type<>(Identifier.parse("jei:recipe_sync"));
	public static final StreamCodec<RegistryFriendlyByteBuf, RecipeSyncPacket> CODEC = StreamCodec.of(
		(buffer, packet) -> {
			buffer.writeVarInt(packet.generation);
			buffer.writeVarInt(packet.index);
			buffer.writeVarInt(packet.batches);
			buffer.writeVarInt(packet.recipes.size());
			packet.recipes.forEach(recipe -> RecipeHolder.STREAM_CODEC.encode(buffer, recipe));
		},
		buffer -> {
			int generation = buffer.readVarInt();
			int index = buffer.readVarInt();
			int batches = buffer.readVarInt();
			int size = buffer.readVarInt();
			List<RecipeHolder<?>> recipes = new ArrayList<>();
			for (int i = 0; i < size; i++) {
				recipes.add(RecipeHolder.STREAM_CODEC.decode(buffer));
			}
			return new RecipeSyncPacket(generation, index, batches, recipes);
		}
	);

	/**
	 * @throws IllegalArgumentException unless 0 <= index < batches <= MAX_BATCHES
	 */
	public RecipeSyncPacket {
		if (index < 0 || index >= batches || batches > MAX_BATCHES) {
			throw new IllegalArgumentException("Bad recipe batch " + index + " of " + batches);
		}
		recipes = List.copyOf(recipes);
	}

	@Override
	public Type<RecipeSyncPacket> type() {
		return TYPE;
	}
}
