/*
 * Gathers event registrations and cleanup actions so they can be undone together. register accepts
 * only non-mod events and records each subscription. clear first unregisters everything and then
 * runs the cleanup actions.
 */
package mezz.jei.forge.events;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class RuntimeEventSubscriptions {
	private final List<EventSubscription<?>> subscriptions = new ArrayList<>();
	private final List<Runnable> cleanupActions = new ArrayList<>();
	private final JeiEventBus eventBus;

	public RuntimeEventSubscriptions(JeiEventBus eventBus) {
		this.eventBus = eventBus;
	}

	public <T> void register(Class<T> clazz, Consumer<T> consumer) {
		register(JeiPriority.NORMAL, clazz, consumer);
	}

	/**
	 * Mod events are rejected; only PermanentEventSubscriptions routes them.
	 */
	public <T> void register(JeiPriority priority, Class<T> clazz, Consumer<T> consumer) {
		if (JeiEventBus.isModEvent(clazz)) {
			throw new IllegalArgumentException(clazz + " is a mod event");
		}
		this.subscriptions.add(EventSubscription.register(this.eventBus, priority, clazz, consumer));
	}

	public boolean isEmpty() {
		return this.subscriptions.isEmpty();
	}

	public void onClear(Runnable cleanupAction) {
		this.cleanupActions.add(cleanupAction);
	}

	public void clear() {
		this.subscriptions.forEach(EventSubscription::unregister);
		this.subscriptions.clear();

		// The actions are copied and the list emptied before running them, so an action added
		// during cleanup waits for the next clear.
		List<Runnable> cleanupActions = List.copyOf(this.cleanupActions);
		this.cleanupActions.clear();
		cleanupActions.forEach(Runnable::run);
	}
}
