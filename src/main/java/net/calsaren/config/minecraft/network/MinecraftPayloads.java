/*
 * Holds the sender that the loader glue installs, through which the runtime sends payloads to a
 * player.
 */
package net.calsaren.config.minecraft.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import org.jspecify.annotations.Nullable;

public final class MinecraftPayloads {
    /** Answers false, without sending, when the player's client lacks the channel. */
    @FunctionalInterface
    public interface Sender {
        boolean send(ServerPlayer player, CustomPacketPayload payload);
    }

    private static volatile @Nullable Sender sender;

    public static void registerSender(Sender sender) {
        MinecraftPayloads.sender = sender;
    }

    /** False when no sender is installed or the payload was not delivered. */
    public static boolean send(ServerPlayer player, CustomPacketPayload payload) {
        Sender current = sender;
        return current != null && current.send(player, payload);
    }
}
