/*
 * Stand-in for the game's server-side play connection of one player.
 */
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public record ServerGamePacketListenerImpl(Connection getConnection) {
}
