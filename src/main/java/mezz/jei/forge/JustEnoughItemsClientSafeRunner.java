/*
 * The client half of the mod, registered only on the physical client: the network handler's
 * client side, and the client lifecycle's stop when the game shuts down.
 */
package mezz.jei.forge;

import mezz.jei.forge.events.PermanentEventSubscriptions;
import mezz.jei.forge.network.NetworkHandler;
import mezz.jei.forge.platform.ClientLifecycle;

import net.minecraftforge.event.GameShuttingDownEvent;

public class JustEnoughItemsClientSafeRunner {
	private final NetworkHandler networkHandler;
	private final PermanentEventSubscriptions subscriptions;

	public JustEnoughItemsClientSafeRunner(NetworkHandler networkHandler, PermanentEventSubscriptions subscriptions) {
		this.networkHandler = networkHandler;
		this.subscriptions = subscriptions;
	}

	public void registerClient() {
		this.networkHandler.registerClientPacketHandler(this.subscriptions);
		this.subscriptions.register(GameShuttingDownEvent.class, event -> ClientLifecycle.stop());
	}
}
