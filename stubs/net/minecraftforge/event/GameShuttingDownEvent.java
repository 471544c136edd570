/*
 * Stand-in for the loader's event posted when the game shuts down.
 */
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.eventbus.api.event.RecordEvent;

public record GameShuttingDownEvent() implements RecordEvent {
    public static final EventBus<GameShuttingDownEvent> BUS = EventBus.create(GameShuttingDownEvent.class);
}
