/*
 * Stand-in for the loader's EventBus 7 listener handle, as returned by addListener. The action
 * answers true when it cancelled the event.
 */
package net.minecraftforge.eventbus.api.listener;

import java.util.function.Predicate;

public record EventListener(byte priority, Predicate<Object> action) {
}
