/*
 * The jei-server config through mezz_config: file defaults, edits read on the next start,
 * the server's values on the client until logout, and nothing sent to a client without the channel.
 */
package net.calsaren.config.forge;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import mezz.jei.common.config.IServerConfig;
import mezz.jei.forge.config.ServerConfig;
import mezz.jei.forge.events.JeiEventBus;
import mezz.jei.forge.events.PermanentEventSubscriptions;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.network.Channel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerConfigSyncTest {
    @TempDir
    Path dir;

    private MinecraftServer start() {
        MinecraftServer server = new MinecraftServer(dir, "world");
        ServerStartedEvent.BUS.post(new ServerStartedEvent(server));
        return server;
    }

    private static void play(MinecraftServer server, Map<String, Integer> clientChannels) {
        Connection connection = new Connection(clientChannels);
        PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer(server, connection)));
        ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn(connection));
        TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
    }

    @Test
    void serverValuesReachTheClient() throws IOException {
        new ConfigForgeNative();
        IServerConfig client = ServerConfig.register(new PermanentEventSubscriptions(JeiEventBus.GLOBAL, new JeiEventBus(BusGroup.create("mod"))));
        Path file = dir.resolve("config/jei/server/world/default/jei-server.ini");
        start();
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent(null));
        String defaults = Files.readString(file);
        // Each key is matched with a newline on both sides, so the whole line must match, not the
        // end of a longer key.
        assertTrue(defaults.contains("\nenableCheatModeForOp = true\n") && defaults.contains("\nenableCheatModeForGive = false\n"), defaults);

        // ForOp becomes false and ForCreative an unreadable value, which the client still sees as
        // true.
        Files.writeString(file, defaults.replace("ForOp = true", "ForOp = false").replace("ForCreative = true", "ForCreative = nope"));
        MinecraftServer server = start();
        play(server, Channel.registered());
        assertFalse(client.isCheatModeEnabledForOp());
        assertTrue(client.isCheatModeEnabledForCreative());
        ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        // After logout the client falls back to true.
        assertTrue(client.isCheatModeEnabledForOp());

        play(server, Map.of());
        // With no channels on the client, the server's false is not sent, so the client keeps
        // true.
        assertTrue(client.isCheatModeEnabledForOp());
    }
}
