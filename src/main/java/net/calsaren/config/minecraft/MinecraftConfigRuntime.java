/*
 * The server side of the registered server configs. On server start each config's file,
 * config/<modId>/server/world/default/<name>.ini under the server's folder, is written with its
 * defaults when absent and then read. A joining player is sent the server's identity, then each
 * config's text in chunks; once the sender reports that the player's client lacks the channel,
 * nothing more is sent to that player.
 */
package net.calsaren.config.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.calsaren.config.minecraft.network.IdentityPacket;
import net.calsaren.config.minecraft.network.MinecraftPayloads;
import net.calsaren.config.minecraft.network.SyncPacket;
import net.calsaren.config.server.ServerConfigRuntime;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class MinecraftConfigRuntime {
    private static final Logger LOGGER = LogManager.getLogger();
    /** Characters of config text in one sync chunk. */
    static final int CHUNK_SIZE = 8192;

    public static void onServerStarted(MinecraftServer server) {
        for (ServerConfigRuntime.Config config : ServerConfigRuntime.configs()) {
            Path file = server.getServerDirectory()
                .resolve("config/" + config.modId() + "/server/world/default/" + config.name() + ".ini");
            try {
                if (!Files.exists(file)) {
                    Files.createDirectories(file.getParent());
                    Files.writeString(file, config.serverText());
                    LOGGER.info("Wrote the default server config {}", file);
                }
                config.readServerValues(Files.readString(file), file.toString());
            } catch (IOException e) {
                LOGGER.error("Cannot read the server config {}; its defaults apply", file, e);
            }
        }
    }

    public static void onPlayerJoin(ServerPlayer player) {
        if (!MinecraftPayloads.send(player, new IdentityPacket(new ServerConfigRuntime.Identity(ServerConfigRuntime.serverIdentity())))) {
            return;
        }
        for (ServerConfigRuntime.Config config : ServerConfigRuntime.configs()) {
            List<String> parts = split(config.serverText());
            for (int index = 0; index < parts.size(); index++) {
                SyncPacket packet = new SyncPacket(new ServerConfigRuntime.Chunk(config.id(), index, parts.size(), parts.get(index)));
                if (!MinecraftPayloads.send(player, packet)) {
                    return;
                }
            }
        }
    }

    /** At least one part, and never one that ends between the two halves of a surrogate pair. */
    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        do {
            int end = Math.min(text.length(), start + CHUNK_SIZE);
            if (end < text.length() && Character.isHighSurrogate(text.charAt(end - 1))) {
                end--;
            }
            parts.add(text.substring(start, end));
            start = end;
        } while (start < text.length());
        return parts;
    }
}
