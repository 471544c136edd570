/*
 * The jei-server config of mod jei, registered with mezz_config: who may use cheat mode. On the
 * physical client the values follow what the server sent, and are the defaults while no server
 * has sent any; on a dedicated server they are the server's own file.
 */
package mezz.jei.forge.config;

import java.util.List;

import mezz.jei.common.config.IServerConfig;
import mezz.jei.forge.events.PermanentEventSubscriptions;

import net.calsaren.config.server.ServerConfigRuntime;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class ServerConfig implements IServerConfig {
	private final ServerConfigRuntime.Config config;

	private ServerConfig(ServerConfigRuntime.Config config) {
		this.config = config;
	}

	/**
	 * The runtime handles loading and sync itself, so no listener is registered.
	 */
	public static IServerConfig register(PermanentEventSubscriptions subscriptions) {
		return new ServerConfig(ServerConfigRuntime.register("jei", "jei-server", List.of(
			new ServerConfigRuntime.Entry("enableCheatModeForOp", true, "Allow cheat mode for operators."),
			new ServerConfigRuntime.Entry("enableCheatModeForCreative", true, "Allow cheat mode for players in creative mode."),
			new ServerConfigRuntime.Entry("enableCheatModeForGive", false, "Allow cheat mode for players who may use /give.")
		)));
	}

	private boolean get(String key) {
		return config.getBoolean(key, FMLEnvironment.dist.isClient());
	}

	@Override
	public boolean isCheatModeEnabledForOp() {
		return get("enableCheatModeForOp");
	}

	@Override
	public boolean isCheatModeEnabledForCreative() {
		return get("enableCheatModeForCreative");
	}

	@Override
	public boolean isCheatModeEnabledForGive() {
		return get("enableCheatModeForGive");
	}
}
