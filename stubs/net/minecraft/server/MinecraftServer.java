/*
 * Stand-in for the game's server: it loads the level's datapack recipes, queues tasks that it runs
 * one after another, and can be halted.
 */
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final Path directory;
    private final RecipeManager recipeManager;
    private final RegistryAccess registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;

    /** The level's datapacks lie in directory/levelName/datapacks. */
    public MinecraftServer(Path directory, String levelName) {
        this.directory = directory;
        this.recipeManager = RecipeManager.load(directory.resolve(levelName).resolve("datapacks"));
    }

    public Path getServerDirectory() {
        return directory;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, and those they queue, until none is left or the server halts. */
    public void runTasks() {
        Runnable task;
        while (running && (task = tasks.poll()) != null) {
            task.run();
        }
    }

    public void halt(boolean waitForShutdown) {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
