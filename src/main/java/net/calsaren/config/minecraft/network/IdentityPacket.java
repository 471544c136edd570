/*
 * Clientbound payload carrying the server's identity, which starts a config sync.
 */
package net.calsaren.config.minecraft.network;

import net.calsaren.config.server.ServerConfigRuntime;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record IdentityPacket(ServerConfigRuntime.Identity toPayload) implements CustomPacketPayload {
    /**
     * The receiving side matches this mezz_config:identity id to choose the codec, so the id must
     * be the same on server and client.
     */
    public static final Type<IdentityPacket> TYPE = new Type<>(Identifier.parse("mezz_config:identity"));
    /**
     * The wire form is a single UTF string, the server id, and decoding wraps it back in a new
     * Identity.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, IdentityPacket> STREAM_CODEC = StreamCodec.of(
        (buffer, packet) -> buffer.writeUtf(packet.toPayload.serverId()),
        buffer -> new IdentityPacket(new ServerConfigRuntime.Identity(buffer.readUtf()))
    );

    @Override
    public Type<IdentityPacket> type() {
        return TYPE;
    }
}
