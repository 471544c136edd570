/*
 * Stand-in for the loader's channel builder: a named channel at a protocol version.
 */
package net.minecraftforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraftforge.network.payload.PayloadFlow;

public final class ChannelBuilder {
    private final String name;
    private int version;

    private ChannelBuilder(String name) {
        this.name = name;
    }

    public static ChannelBuilder named(String name) {
        return new ChannelBuilder(name);
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        this.version = version;
        return this;
    }

    /** Every stand-in channel may be absent on the peer, so this changes nothing. */
    public ChannelBuilder optional() {
        return this;
    }

    public PayloadFlow<RegistryFriendlyByteBuf, CustomPacketPayload> payloadChannel() {
        return new PayloadFlow<>(name, version);
    }
}
