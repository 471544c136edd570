/*
 * Stand-in for the loader's player events; only the login one is posted.
 */
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.eventbus.api.event.RecordEvent;

public final class PlayerEvent {
    /** Posted on the server when a player has joined. */
    public record PlayerLoggedInEvent(Player getEntity) implements RecordEvent {
        public static final EventBus<PlayerLoggedInEvent> BUS = EventBus.create(PlayerLoggedInEvent.class);
    }
}
