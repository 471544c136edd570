/*
 * Forge entry point for the mod: the constructor wires events, configuration, networking and
 * client setup in order. It wraps the loading context's mod bus group and points Translator at the
 * game locale. It builds a PermanentEventSubscriptions that sends each listener to the mod bus or
 * the global bus by event type. The server config and network handler are registered through those
 * subscriptions, and client registration runs only on the physical client.
 */
package mezz.jei.forge;

import mezz.jei.common.config.IServerConfig;
import mezz.jei.common.util.MinecraftLocaleSupplier;
import mezz.jei.common.util.Translator;
import mezz.jei.forge.config.ServerConfig;
import mezz.jei.forge.events.JeiEventBus;
import mezz.jei.forge.events.PermanentEventSubscriptions;
import mezz.jei.forge.network.NativeRecipeSync;
import mezz.jei.forge.network.NetworkHandler;
import mezz.jei.forge.qa.NativeServerProbe;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("jei")
public class JustEnoughItems {
	/**
	 * Called once by the Forge loader with this mod's loading context.
	 */
	public JustEnoughItems(FMLJavaModLoadingContext modLoadingContext) {
		final JeiEventBus modEventBus = new JeiEventBus(modLoadingContext.getModBusGroup());

		Dist side = FMLEnvironment.dist;

		MinecraftLocaleSupplier localeSupplier = new MinecraftLocaleSupplier();
		Translator.setLocaleSupplier(localeSupplier);

		final JeiEventBus eventBus = JeiEventBus.GLOBAL;

		PermanentEventSubscriptions subscriptions = new PermanentEventSubscriptions(
			eventBus,
			modEventBus
		);

		// Registered before the network handler, which takes the config.
		IServerConfig serverConfig = ServerConfig.register(subscriptions);

		NetworkHandler networkHandler = new NetworkHandler("3", serverConfig);
		networkHandler.registerPacketHandlers(subscriptions);
		NativeRecipeSync.register();
		NativeServerProbe.registerIfRequested();

		JustEnoughItemsClientSafeRunner clientSafeHelper = new JustEnoughItemsClientSafeRunner(
			networkHandler,
			subscriptions
		);
		// FMLEnvironment.dist is the physical side, so registerClient never runs on a dedicated
		// server.
		if (side.isClient()) {
			clientSafeHelper.registerClient();
		}

	}
}
