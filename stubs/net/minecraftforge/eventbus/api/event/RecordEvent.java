/*
 * Stand-in for the loader's EventBus 7 marker of events declared as records.
 */
package net.minecraftforge.eventbus.api.event;

public interface RecordEvent {
}
