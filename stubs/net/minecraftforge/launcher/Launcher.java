/*
 * Stand-in for the Forge loader and the game, run in the game's folder (the current directory).
 * "client" plays a single-player session: both mods are constructed, checked against
 * META-INF/mods.toml and marked loaded, the setup event is posted on the mod bus group, the
 * integrated server starts (level "world"), the local player joins and logs out after a few
 * client ticks, the server stops and the client shuts down. "server" plays a dedicated server that
 * starts and stops. The mods read -Djei.forge.probe=true themselves.
 */
package net.minecraftforge.launcher;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import mezz.jei.forge.JustEnoughItems;
import net.calsaren.config.forge.ConfigForgeNative;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.Channel;

public final class Launcher {
    public static void main(String[] args) throws Exception {
        // The mods log through log4j's API; its simple logger shows their info lines.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
        System.setProperty("org.apache.logging.log4j.simplelog.logFile", "system.out");
        boolean client = !(args.length > 0 && args[0].equals("server"));
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        say("physical side " + FMLEnvironment.dist);

        BusGroup modBusGroup = BusGroup.create("mod");
        new ConfigForgeNative();
        new JustEnoughItems(new FMLJavaModLoadingContext(modBusGroup));
        try (InputStream in = Launcher.class.getResourceAsStream("/META-INF/mods.toml")) {
            String modsToml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (Class<?> entry : new Class<?>[] {ConfigForgeNative.class, JustEnoughItems.class}) {
                String modId = entry.getAnnotation(Mod.class).value();
                if (!modsToml.contains("modId=\"" + modId + "\"")) {
                    throw new IllegalStateException("mods.toml lacks the mod " + modId);
                }
                ModList.markLoaded(modId);
                say("loaded mod " + modId);
            }
        }
        FMLCommonSetupEvent.getBus(modBusGroup).post(new FMLCommonSetupEvent());

        MinecraftServer server = new MinecraftServer(Path.of(""), "world");
        ServerStartedEvent.BUS.post(new ServerStartedEvent(server));
        say("server started");
        server.runTasks();
        if (client && server.isRunning()) {
            // In-process, the client has every channel that the server has.
            Connection connection = new Connection(Channel.registered());
            PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer(server, connection)));
            ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn(connection));
            say("local player joined");
            for (int tick = 0; tick < 3; tick++) {
                server.runTasks();
                TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
            }
            ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            say("local player logged out");
        }
        server.halt(false);
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent(server));
        say("server stopped");
        if (client) {
            GameShuttingDownEvent.BUS.post(new GameShuttingDownEvent());
            say("client shut down");
        }
    }

    private static void say(String what) {
        System.out.println("[launcher] " + what);
    }
}
