/*
 * Sends the server's recipes to each joining player over the clientbound channel
 * "jei:recipe_sync", in batches of 32 under a new generation number. The client gathers the
 * batches of the newest generation, drops those of an older one, and once all are in posts
 * RecipesReceivedEvent with every recipe and the set of their types. Logging out clears what the
 * client gathered, so the next server's generations start afresh.
 */
package mezz.jei.forge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeMap;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jspecify.annotations.Nullable;

public final class NativeRecipeSync {
	private static final Logger LOGGER = LogManager.getLogger();
	private static final int BATCH_SIZE = 32;
	private static final AtomicInteger lastGeneration = new AtomicInteger();

	/**
	 * Client side: the generation being gathered, and its batches with null for those missing.
	 */
	private static int generation;
	private static List<@Nullable List<RecipeHolder<?>>> received = List.of();

	public static void register() {
		Channel<CustomPacketPayload> channel = ChannelBuilder.named("jei:recipe_sync")
			.networkProtocolVersion(1)
			.optional()
			.payloadChannel()
			.play()
			.clientbound()
			.addMain(RecipeSyncPacket.TYPE, RecipeSyncPacket.CODEC, (packet, context) -> receive(packet))
			.build();
		PlayerEvent.PlayerLoggedInEvent.BUS.addListener(event -> {
			if (event.getEntity() instanceof ServerPlayer player && channel.isRemotePresent(player.connection.getConnection())) {
				send(channel, player);
			}
		});
		if (FMLEnvironment.dist.isClient()) {
			ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(event -> reset());
		}
	}

	private static void send(Channel<CustomPacketPayload> channel, ServerPlayer player) {
		List<RecipeHolder<?>> recipes = List.copyOf(player.getServer().getRecipeManager().getRecipes());
		// At least one batch, so that a server without recipes still completes a sync.
		int batches = Math.max(1, (recipes.size() + BATCH_SIZE - 1) / BATCH_SIZE);
		int sent = lastGeneration.incrementAndGet();
		for (int index = 0; index < batches; index++) {
			List<RecipeHolder<?>> batch = recipes.subList(index * BATCH_SIZE, Math.min((index + 1) * BATCH_SIZE, recipes.size()));
			channel.send(new RecipeSyncPacket(sent, index, batches, batch), PacketDistributor.PLAYER.with(player));
		}
	}

	private static synchronized void receive(RecipeSyncPacket packet) {
		if (packet.generation() < generation) {
			LOGGER.debug("Dropping recipe batch of generation {}, now at {}", packet.generation(), generation);
			return;
		}
		if (packet.generation() > generation) {
			generation = packet.generation();
			received = new ArrayList<>(Collections.nCopies(packet.batches(), null));
		}
		// A completed generation, or a batch count that disagrees with its first batch, takes
		// nothing more.
		if (received.size() != packet.batches()) {
			return;
		}
		received.set(packet.index(), packet.recipes());
		if (received.contains(null)) {
			return;
		}
		List<RecipeHolder<?>> recipes = received.stream().flatMap(List::stream).toList();
		received = List.of();
		Set<RecipeType<?>> types = new LinkedHashSet<>();
		recipes.forEach(recipe -> types.add(recipe.value().getType()));
		LOGGER.info("Received {} recipes of types {} from the server", recipes.size(), types);
		RecipesReceivedEvent.BUS.post(new RecipesReceivedEvent(RecipeMap.create(recipes), types));
	}

	private static synchronized void reset() {
		generation = 0;
		received = List.of();
	}
}
