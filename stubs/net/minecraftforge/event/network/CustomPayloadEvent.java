/*
 * Stand-in for the loader's payload event; its context is handed to each payload handler.
 */
package net.minecraftforge.event.network;

import net.minecraft.network.Connection;

public final class CustomPayloadEvent {
    public record Context(Connection connection) {
    }
}
