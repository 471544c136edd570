/*
 * Routes each registration to one of two JeiEventBus instances: mod events go to the mod bus, and
 * all others go to the general bus. Listeners registered here are never unregistered through this
 * class.
 */
package mezz.jei.forge.events;

import java.util.function.Consumer;

public class PermanentEventSubscriptions {
	private final JeiEventBus eventBus;
	private final JeiEventBus modEventBus;

	public PermanentEventSubscriptions(JeiEventBus eventBus, JeiEventBus modEventBus) {
		this.eventBus = eventBus;
		this.modEventBus = modEventBus;
	}

	public <T> void register(Class<T> clazz, Consumer<T> consumer) {
		register(JeiPriority.NORMAL, clazz, consumer);
	}

	/**
	 * The receiveCancelled flag is always false, which JeiEventBus requires.
	 */
	public <T> void register(JeiPriority priority, Class<T> clazz, Consumer<T> consumer) {
		(JeiEventBus.isModEvent(clazz) ? this.modEventBus : this.eventBus)
			.addListener(priority, false, clazz, consumer);
	}

	public JeiEventBus getModEventBus() {
		return this.modEventBus;
	}
}
