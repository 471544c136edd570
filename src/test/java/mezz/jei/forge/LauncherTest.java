/*
 * The mods as the stand-in launcher starts them, each run in a JVM and a game
 * folder of its own.
 */
package mezz.jei.forge;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mezz.jei.forge.network.RecipeSyncTest;
import mezz.jei.forge.platform.ClientLifecycle;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.launcher.Launcher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the mods in child JVMs. launch starts java from the current JVM's home with the same
 * classpath in the given folder, merges stderr into stdout, fails on a non-zero exit code and
 * returns the whole output. main is the child's entry point for the first test: it wraps
 * Launcher.main between a client stop callback and a repeat shutdown post. The probe test starts
 * Launcher directly and reads the JSON it leaves in the folder. Each test first writes a datapack
 * with RecipeSyncTest.writeRecipes.
 */
class LauncherTest {
	/**
	 * Runs the launcher with a client stop callback, then posts the shutdown event once more.
	 */
	public static void main(String[] args) throws Exception {
		ClientLifecycle.onStopping(() -> System.out.println("stop callback ran"));
		Launcher.main(args);
		// The test counts the callback's line, so this second post must not print it again.
		GameShuttingDownEvent.BUS.post(new GameShuttingDownEvent());
	}

	private static String launch(Path dir, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(
			Path.of(System.getProperty("java.home"), "bin", "java").toString(),
			"-cp",
			System.getProperty("java.class.path")
		));
		command.addAll(List.of(args));
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so a child that fills the pipe cannot
		// block.
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor(), output);
		return output;
	}

	@Test
	void singlePlayerAndDedicatedServer(@TempDir Path dir) throws Exception {
		RecipeSyncTest.writeRecipes(dir.resolve("world/datapacks/test"), 40, 10);
		String session = launch(dir, LauncherTest.class.getName(), "client");
		assertTrue(Files.size(dir.resolve("config/jei/server/world/default/jei-server.ini")) >= 100);
		assertTrue(session.contains("Applied server config jei:jei-server"), session);
		assertTrue(session.contains("Received 50 recipes of types [minecraft:crafting, minecraft:smelting]"), session);
		// A limit of -1 keeps trailing empty pieces, so the piece count minus one is the number of
		// occurrences, even when the output ends with the marker.
		assertEquals(1, session.split("stop callback ran", -1).length - 1, session);

		String dedicated = launch(dir, LauncherTest.class.getName(), "server");
		assertTrue(dedicated.contains("[launcher] server stopped"), dedicated);
		assertFalse(dedicated.contains("stop callback ran"), dedicated);
	}

	@Test
	void probe(@TempDir Path dir) throws Exception {
		RecipeSyncTest.writeRecipes(dir.resolve("world/datapacks/test"), 400, 200);
		// The -D option comes before the class name, so the child JVM takes it as a system
		// property rather than a program argument.
		launch(dir, "-Djei.forge.probe=true", Launcher.class.getName(), "server");
		JsonObject result = JsonParser.parseString(Files.readString(dir.resolve("jei-forge-probe.json"))).getAsJsonObject();
		assertTrue(result.get("passed").getAsBoolean(), result.toString());
		assertEquals(600, result.get("recipes_roundtripped").getAsInt());
		assertEquals(19, result.get("batches").getAsInt());
		assertEquals(4, result.get("malformed_batches_rejected").getAsInt());
		assertEquals("{\"minecraft:crafting\":400,\"minecraft:smelting\":200}", result.get("recipe_types").toString());

		Path small = Files.createDirectories(dir.resolve("small"));
		RecipeSyncTest.writeRecipes(small.resolve("world/datapacks/test"), 40, 10);
		launch(small, "-Djei.forge.probe=true", Launcher.class.getName(), "client");
		result = JsonParser.parseString(Files.readString(small.resolve("jei-forge-probe.json"))).getAsJsonObject();
		assertFalse(result.get("passed").getAsBoolean());
		assertTrue(result.get("error").getAsString().contains("Missing vanilla recipes: 50"), result.toString());
	}
}
