/*
 * Stand-in for the loader's tick events; only the end of a client tick is posted.
 */
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.eventbus.api.event.RecordEvent;

public final class TickEvent {
    public static final class ClientTickEvent {
        public record Post() implements RecordEvent {
            public static final EventBus<Post> BUS = EventBus.create(Post.class);
        }
    }
}
