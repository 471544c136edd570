/*
 * Stand-in for the game's network connection, here in-process: it knows which channels, at which
 * protocol versions, its peer has.
 */
package net.minecraft.network;

import java.util.Map;

public record Connection(Map<String, Integer> remoteChannels) {
}
