/*
 * Recipe sync: a joining player's client receives every server recipe, sent in batches.
 */
package mezz.jei.forge.network;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.Channel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RecipeSyncTest {
	/** Writes a datapack of crafting and smelting recipes. */
	public static void writeRecipes(Path pack, int crafting, int smelting) throws IOException {
		// Creating the smelting folder and taking its parent makes both recipe folders in one
		// call.
		Path recipes = Files.createDirectories(pack.resolve("data/test/recipe/smelting")).getParent();
		// Indexes run on across both kinds, so every file and result id differs:
		// writeRecipes(pack, 40, 10) gives plank_0 to plank_39 and smelting/ingot_40 to ingot_49.
		for (int i = 0; i < crafting + smelting; i++) {
			Files.writeString(recipes.resolve(i < crafting ? "plank_" + i + ".json" : "smelting/ingot_" + i + ".json"), i < crafting
				? "{\"type\": \"minecraft:crafting_shapeless\", \"ingredients\": [\"test:log\"], \"result\": {\"id\": \"test:plank_" + i + "\", \"count\": 4}}"
				: "{\"type\": \"minecraft:smelting\", \"ingredient\": \"test:ore\", \"result\": {\"id\": \"test:ingot_" + i + "\"}}");
		}
	}

	@Test
	void joiningPlayerReceivesAllRecipes(@TempDir Path dir) throws IOException {
		writeRecipes(dir.resolve("world/datapacks/test"), 40, 10);
		NativeRecipeSync.register();
		List<RecipesReceivedEvent> received = new ArrayList<>();
		RecipesReceivedEvent.BUS.addListener(received::add);
		MinecraftServer server = new MinecraftServer(dir, "world");
		PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer(server, new Connection(Channel.registered()))));

		assertEquals(1, received.size());
		assertEquals(50, server.getRecipeManager().getRecipes().size());
		// Comparing as lists also checks that the event keeps the manager's order.
		assertEquals(List.copyOf(server.getRecipeManager().getRecipes()), List.copyOf(received.get(0).getRecipeMap().values()));
		assertEquals(Set.of(RecipeType.CRAFTING, RecipeType.SMELTING), received.get(0).getRecipeTypes());
	}
}
