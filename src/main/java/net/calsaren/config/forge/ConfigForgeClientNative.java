/*
 * Forwards client-side Forge events to ServerConfigRuntime, namely every client tick, joining a
 * world and logging out, so its state follows the client's connection.
 */
package net.calsaren.config.forge;

import net.calsaren.config.server.ServerConfigRuntime;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;

public final class ConfigForgeClientNative {
    /**
     * Only called on the client distribution, because the mod constructor checks the dist first.
     */
    public static void register() {
        TickEvent.ClientTickEvent.Post.BUS.addListener(event -> ServerConfigRuntime.onClientTick());
        ClientPlayerNetworkEvent.LoggingIn.BUS.addListener(event -> ServerConfigRuntime.onClientWorldStarted());
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(event -> ServerConfigRuntime.onClientDisconnect());
    }
}
