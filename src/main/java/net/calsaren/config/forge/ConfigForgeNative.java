/*
 * Sets up the mod's server-to-client config path over one clientbound play channel. The
 * constructor builds the channel and routes incoming identity and sync payloads to
 * ServerConfigRuntime. It installs a sender that MinecraftPayloads uses, and hooks server start,
 * server stop and player login into the runtimes. Client-only listeners are added last, and only
 * on the client distribution.
 */
package net.calsaren.config.forge;

import net.calsaren.config.minecraft.MinecraftConfigRuntime;
import net.calsaren.config.minecraft.network.IdentityPacket;
import net.calsaren.config.minecraft.network.MinecraftPayloads;
import net.calsaren.config.minecraft.network.SyncPacket;
import net.calsaren.config.server.ServerConfigRuntime;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.payload.PayloadFlow;

@Mod(value = "mezz_config")
public final class ConfigForgeNative {
    /**
     * Set once in the constructor before the sender is registered; the sender lambda reads it on
     * every send.
     */
    private static Channel<CustomPacketPayload> channel;

    public ConfigForgeNative() {
        // The channel is marked optional, so a peer without it can still be present, which is why
        // the sender checks remote presence before sending.
        PayloadFlow<RegistryFriendlyByteBuf, CustomPacketPayload> packets =
                ChannelBuilder.named("mezz_config:main")
                        .networkProtocolVersion(2)
                        .optional()
                        .payloadChannel()
                        .play()
                        .clientbound();
        packets.addMain(IdentityPacket.TYPE, IdentityPacket.STREAM_CODEC, (payload, context) -> ServerConfigRuntime.handleServerIdentity(payload.toPayload()));
        packets.addMain(SyncPacket.TYPE, SyncPacket.STREAM_CODEC, (payload, context) -> ServerConfigRuntime.handleSyncChunk(payload.toPayload()));
        channel = packets.build();
        MinecraftPayloads.registerSender((player, payload) -> {
            // Returns false without sending when the player's connection lacks this channel, so
            // the caller learns the payload was not delivered.
            if (!channel.isRemotePresent(player.connection.getConnection())) {
                return false;
            }
            channel.send(payload, PacketDistributor.PLAYER.with(player));
            return true;
        });

        ServerStartedEvent.BUS.addListener(event -> MinecraftConfigRuntime.onServerStarted(event.getServer()));
        ServerStoppedEvent.BUS.addListener(event -> ServerConfigRuntime.onServerStopped());
        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(event -> {
            // The login event exposes a general player entity, and only server-side players are
            // passed on.
            if (event.getEntity() instanceof ServerPlayer serverPlayer) {
                MinecraftConfigRuntime.onPlayerJoin(serverPlayer);
            }
        });

        if (FMLEnvironment.dist == Dist.CLIENT) {
            ConfigForgeClientNative.register();
        }
    }
}
