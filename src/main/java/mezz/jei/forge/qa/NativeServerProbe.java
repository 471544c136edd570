/*
 * Runs a self-check once the server has started, only when the jei.forge.probe system property is
 * true. On the server thread it confirms both mods are loaded and the server config file exists,
 * then splits all server recipes into batches of 32, encodes each batch as a RecipeSyncPacket,
 * decodes it and re-encodes the result, requiring identical bytes and matching ids, types and
 * serializers. It also builds four packets with bad index or count values and expects each
 * constructor to throw. The results, or the first error, are written to jei-forge-probe.json, and
 * the server is halted either way.
 */
package mezz.jei.forge.qa;

import com.google.gson.GsonBuilder;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import mezz.jei.forge.network.RecipeSyncPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModList;

public final class NativeServerProbe {
    public static void registerIfRequested() {
        if (!Boolean.getBoolean("jei.forge.probe")) {
            return;
        }
        ServerStartedEvent.BUS.addListener(event -> {
            MinecraftServer server = event.getServer();
            // server.execute queues the work on the server thread, where the recipe manager and
            // registries are read.
            server.execute(() -> {
                LinkedHashMap<String, Object> result = new LinkedHashMap<>();
                try {
                    if (!ModList.isLoaded("jei") || !ModList.isLoaded("mezz_config")) {
                        throw new AssertionError("Native mod discovery failed");
                    }
                    result.put("mods", List.of("jei", "mezz_config"));
                    Path config = Path.of("config/jei/server/world/default/jei-server.ini");
                    // Anything that is not a regular file, or a file under 100 bytes, counts as
                    // missing.
                    if (!Files.isRegularFile(config) || Files.size(config) < 100) {
                        throw new AssertionError("Original MezzConfig server file missing");
                    }
                    result.put("original_server_config", config.toString());

                    // The list copy gives a fixed snapshot for subList to slice; fewer than 500
                    // recipes aborts the probe.
                    List<RecipeHolder<?>> recipes = List.copyOf(server.getRecipeManager().getRecipes());
                    if (recipes.size() < 500) {
                        throw new AssertionError("Missing vanilla recipes: " + recipes.size());
                    }
                    int batchSize = 32;
                    // Ceiling division: 1000 recipes give (1000 + 31) / 32 = 32 batches, the last
                    // holding 1000 - 31 * 32 = 8 recipes.
                    int batches = (recipes.size() + batchSize - 1) / batchSize;
                    int roundTripped = 0;
                    int maxBytes = 0;
                    var types = new TreeMap<String, Integer>();
                    for (int index = 0; index < batches; index++) {
                        List<RecipeHolder<?>> batch = recipes.subList(
                            index * batchSize,
                            Math.min((index + 1) * batchSize, recipes.size())
                        );
                        // The generation value 123 is checked again on the decoded packet.
                        RecipeSyncPacket packet = new RecipeSyncPacket(123, index, batches, batch);
                        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(
                            Unpooled.buffer(),
                            server.registryAccess()
                        );
                        try {
                            RecipeSyncPacket.CODEC.encode(buffer, packet);
                            // Size is taken before decoding consumes the buffer; getBytes copies
                            // without moving the reader index, so decode still starts at the first
                            // byte.
                            maxBytes = Math.max(maxBytes, buffer.readableBytes());
                            byte[] encoded = new byte[buffer.readableBytes()];
                            buffer.getBytes(buffer.readerIndex(), encoded);
                            RecipeSyncPacket decoded = RecipeSyncPacket.CODEC.decode(buffer);
                            RegistryFriendlyByteBuf again = new RegistryFriendlyByteBuf(
                                Unpooled.buffer(),
                                server.registryAccess()
                            );
                            try {
                                RecipeSyncPacket.CODEC.encode(again, decoded);
                                byte[] reencoded = new byte[again.readableBytes()];
                                again.getBytes(again.readerIndex(), reencoded);
                                // Equal bytes from the first and second encodings show decode then
                                // encode keeps everything the codec writes.
                                if (!Arrays.equals(encoded, reencoded)) {
                                    throw new AssertionError("Recipe data changed on roundtrip");
                                }
                            } finally {
                                again.release();
                            }
                            // Zero readable bytes left means decode consumed exactly what encode
                            // wrote, with nothing trailing.
                            if (decoded.generation() != 123
                                || decoded.index() != index
                                || decoded.batches() != batches
                                || decoded.recipes().size() != batch.size()
                                || buffer.readableBytes() != 0) {
                                throw new AssertionError("Packet roundtrip mismatch");
                            }
                            for (int recipeIndex = 0; recipeIndex < batch.size(); recipeIndex++) {
                                RecipeHolder<?> before = batch.get(recipeIndex);
                                RecipeHolder<?> after = decoded.recipes().get(recipeIndex);
                                if (!before.id().equals(after.id())
                                    || before.value().getType() != after.value().getType()
                                    || before.value().getSerializer() != after.value().getSerializer()) {
                                    throw new AssertionError("Recipe identity/type changed");
                                }
                                // Counts recipes per type name; the TreeMap keeps that section of
                                // the JSON sorted by name.
                                types.merge(String.valueOf(after.value().getType()), 1, Integer::sum);
                                roundTripped++;
                            }
                        } finally {
                            // Released in finally so an assertion failure mid-batch still drops
                            // the buffer's reference.
                            buffer.release();
                        }
                    }
                    int malformedBatchesRejected = 0;
                    // Each pair is {index, batches}: a negative index, an index equal to the
                    // count, a zero count and a count of 8193; every one must throw
                    // IllegalArgumentException.
                    for (int[] invalid : new int[][] {{-1, 1}, {1, 1}, {0, 0}, {0, 8193}}) {
                        try {
                            new RecipeSyncPacket(0, invalid[0], invalid[1], List.of());
                        } catch (IllegalArgumentException expected) {
                            malformedBatchesRejected++;
                        }
                    }
                    if (malformedBatchesRejected != 4) {
                        throw new AssertionError("Malformed batch accepted");
                    }
                    result.put("recipes_roundtripped", roundTripped);
                    // Reached only after every batch passed the byte comparison, so true here is
                    // earned rather than assumed.
                    result.put("recipe_payload_bytes_stable", true);
                    result.put("recipe_types", types);
                    result.put("batches", batches);
                    result.put("max_encoded_batch_bytes", maxBytes);
                    result.put("malformed_batches_rejected", malformedBatchesRejected);
                    result.put("passed", true);
                } catch (Throwable error) {
                    result.put("passed", false);
                    result.put("error", error.toString());
                    error.printStackTrace();
                }
                try {
                    Files.writeString(
                        Path.of("jei-forge-probe.json"),
                        new GsonBuilder().setPrettyPrinting().create().toJson(result)
                    );
                } catch (Exception error) {
                    error.printStackTrace();
                }
                // Stops the server without waiting, whether the probe passed or failed.
                server.halt(false);
            });
        });
    }
}
