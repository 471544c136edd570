/*
 * Stand-in for the loader's network channel. A send encodes the payload through its codec, and the
 * in-process peer decodes the same bytes and runs the payload's handler. Built channels are
 * registered, so the launcher can give the local connection the channels that its client has.
 */
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Keeps one channel's version and payload handlers, and records each constructed channel's version
 * by name in a static map; send encodes the payload and decodes it straight back.
 */
public final class Channel<T extends CustomPacketPayload> {
    private static final Map<String, Integer> REGISTERED = new ConcurrentHashMap<>();

    private final String name;
    private final int version;
    private final Map<Identifier, Handler<?>> handlers;

    public record Handler<P>(StreamCodec<RegistryFriendlyByteBuf, P> codec, BiConsumer<P, CustomPayloadEvent.Context> handler) {
        @SuppressWarnings("unchecked")
        void write(RegistryFriendlyByteBuf buffer, Object payload) {
            codec.encode(buffer, (P) payload);
        }

        void read(RegistryFriendlyByteBuf buffer, CustomPayloadEvent.Context context) {
            handler.accept(codec.decode(buffer), context);
        }
    }

    public Channel(String name, int version, Map<Identifier, Handler<?>> handlers) {
        this.name = name;
        this.version = version;
        this.handlers = Map.copyOf(handlers);
        REGISTERED.put(name, version);
    }

    /** Every channel built so far, by name, with its protocol version. */
    public static Map<String, Integer> registered() {
        return Map.copyOf(REGISTERED);
    }

    public boolean isRemotePresent(Connection connection) {
        return Objects.equals(connection.remoteChannels().get(name), version);
    }

    public void send(T payload, PacketDistributor.PacketTarget target) {
        ServerPlayer player = target.player();
        Connection connection = player.connection.getConnection();
        if (!isRemotePresent(connection)) {
            throw new IllegalStateException("Channel " + name + " is absent on the peer");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.getServer().registryAccess());
        try {
            buffer.writeUtf(payload.type().id().toString());
            handler(payload.type().id()).write(buffer, payload);
            // The handler runs synchronously inside send, unlike Forge, which ships the bytes to
            // the peer to be handled there.
            handler(Identifier.parse(buffer.readUtf())).read(buffer, new CustomPayloadEvent.Context(connection));
        } finally {
            buffer.release();
        }
    }

    private Handler<?> handler(Identifier type) {
        Handler<?> handler = handlers.get(type);
        if (handler == null) {
            throw new IllegalArgumentException("Channel " + name + " has no payload " + type);
        }
        return handler;
    }
}
