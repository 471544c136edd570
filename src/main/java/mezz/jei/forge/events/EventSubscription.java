/*
 * One listener registered on a JeiEventBus, kept so that it can be unregistered later.
 */
package mezz.jei.forge.events;

import java.util.function.Consumer;

public record EventSubscription<T>(JeiEventBus bus, Consumer<T> consumer) {
	public static <T> EventSubscription<T> register(JeiEventBus bus, JeiPriority priority, Class<T> type, Consumer<T> consumer) {
		bus.addListener(priority, false, type, consumer);
		return new EventSubscription<>(bus, consumer);
	}

	public void unregister() {
		this.bus.unregister(this.consumer);
	}
}
