/*
 * Stand-in for the loader's client connection events: the local player logging in and out.
 */
package net.minecraftforge.client.event;

import net.minecraft.network.Connection;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.eventbus.api.event.RecordEvent;

public final class ClientPlayerNetworkEvent {
    public record LoggingIn(Connection getConnection) implements RecordEvent {
        public static final EventBus<LoggingIn> BUS = EventBus.create(LoggingIn.class);
    }

    public record LoggingOut() implements RecordEvent {
        public static final EventBus<LoggingOut> BUS = EventBus.create(LoggingOut.class);
    }
}
