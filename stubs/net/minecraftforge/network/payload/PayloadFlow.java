/*
 * Stand-in for the loader's payload protocol builder: each payload type gets its stream codec and
 * its handler, then build registers the channel.
 */
package net.minecraftforge.network.payload;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.Channel;

public final class PayloadFlow<B extends RegistryFriendlyByteBuf, T extends CustomPacketPayload> {
    private final String name;
    private final int version;
    private final Map<Identifier, Channel.Handler<?>> handlers = new HashMap<>();

    public PayloadFlow(String name, int version) {
        this.name = name;
        this.version = version;
    }

    /** Only play-phase payloads exist here. */
    public PayloadFlow<B, T> play() {
        return this;
    }

    /** Payloads travel from the server to the client only. */
    public PayloadFlow<B, T> clientbound() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <P extends T> PayloadFlow<B, T> addMain(
        CustomPacketPayload.Type<P> type,
        StreamCodec<? super B, P> codec,
        BiConsumer<P, CustomPayloadEvent.Context> handler
    ) {
        // The channel always writes to a RegistryFriendlyByteBuf, which is what B stands for.
        handlers.put(type.id(), new Channel.Handler<>((StreamCodec<RegistryFriendlyByteBuf, P>) codec, handler));
        return this;
    }

    public Channel<T> build() {
        return new Channel<>(name, version, handlers);
    }
}
