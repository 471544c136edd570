/*
 * Stand-in for the game's recipe manager. Each <datapacks>/<pack>/data/<namespace>/recipe/<path>.json
 * is the recipe <namespace>:<path>, read by the serializer that its "type" names; a later pack
 * replaces a recipe of the same id, and a file that cannot be read is logged and skipped.
 */
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class RecipeManager {
    private static final Logger LOGGER = LogManager.getLogger();

    private final List<RecipeHolder<?>> recipes;

    private RecipeManager(Collection<RecipeHolder<?>> recipes) {
        this.recipes = List.copyOf(recipes);
    }

    public static RecipeManager load(Path datapacks) {
        Map<String, RecipeHolder<?>> byId = new TreeMap<>();
        // Only unpacked pack folders under the level's datapacks directory are read here, so
        // zipped packs and the game's own built-in recipes never load, unlike the game, which
        // loads both.
        try (Stream<Path> files = Files.isDirectory(datapacks) ? Files.walk(datapacks) : Stream.empty()) {
            // When two packs define the same id, the file whose path sorts last wins here, whereas
            // the game ranks packs by the level's enabled-pack order.
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                Path relative = datapacks.relativize(file);
                if (relative.getNameCount() < 5 || !relative.getName(1).toString().equals("data") || !relative.getName(3).toString().equals("recipe")) {
                    continue;
                }
                String path = relative.subpath(4, relative.getNameCount()).toString().replace('\\', '/');
                Identifier id = new Identifier(relative.getName(2).toString(), path.substring(0, path.length() - 5));
                try {
                    JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                    String type = json.get("type").getAsString();
                    RecipeSerializer<?> serializer = Objects.requireNonNull(
                        BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(type)), () -> "Unknown recipe type " + type);
                    byId.put(id.toString(), new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), serializer.fromJson().apply(json)));
                } catch (RuntimeException | IOException e) {
                    LOGGER.error("Parsing error loading recipe {}: {}", id, e.toString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LOGGER.info("Loaded {} recipes", byId.size());
        return new RecipeManager(byId.values());
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }
}
