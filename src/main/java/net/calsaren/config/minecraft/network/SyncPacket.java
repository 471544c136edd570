/*
 * Clientbound payload carrying one chunk of a server config's text.
 */
package net.calsaren.config.minecraft.network;

import net.calsaren.config.server.ServerConfigRuntime;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SyncPacket(ServerConfigRuntime.Chunk toPayload) implements CustomPacketPayload {
    public static final Type<SyncPacket> TYPE = new Type<>(Identifier.parse("mezz_config:sync"));
    /**
     * Fields are written as config id, index, count, text; Java evaluates the decoder's
     * constructor arguments left to right, so the two varints come back as index and then count.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncPacket> STREAM_CODEC = StreamCodec.of(
        (buffer, packet) -> {
            buffer.writeUtf(packet.toPayload.config());
            buffer.writeVarInt(packet.toPayload.index());
            buffer.writeVarInt(packet.toPayload.count());
            // The chunk text, at most CHUNK_SIZE characters as split by MinecraftConfigRuntime,
            // goes last.
            buffer.writeUtf(packet.toPayload.text());
        },
        buffer -> new SyncPacket(new ServerConfigRuntime.Chunk(buffer.readUtf(), buffer.readVarInt(), buffer.readVarInt(), buffer.readUtf()))
    );

    @Override
    public Type<SyncPacket> type() {
        return TYPE;
    }
}
