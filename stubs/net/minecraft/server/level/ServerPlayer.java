/*
 * Stand-in for the game's player on the server side, with its connection to the client.
 */
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, Connection connection) {
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(connection);
    }

    public MinecraftServer getServer() {
        return server;
    }
}
