/*
 * The mod's play channel "jei:channel", built at the given protocol version during common setup.
 * On the client it reports, when the player joins, whether the server has the channel too.
 */
package mezz.jei.forge.network;

import mezz.jei.common.config.IServerConfig;
import mezz.jei.forge.events.PermanentEventSubscriptions;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jspecify.annotations.Nullable;

public class NetworkHandler {
	private static final Logger LOGGER = LogManager.getLogger();

	private final String protocolVersion;
	/**
	 * Who may use cheat mode; no payload on the channel asks it yet.
	 */
	private final IServerConfig serverConfig;
	private @Nullable Channel<CustomPacketPayload> channel;

	public NetworkHandler(String protocolVersion, IServerConfig serverConfig) {
		this.protocolVersion = protocolVersion;
		this.serverConfig = serverConfig;
	}

	public void registerPacketHandlers(PermanentEventSubscriptions subscriptions) {
		subscriptions.register(FMLCommonSetupEvent.class, event -> {
			this.channel = ChannelBuilder.named("jei:channel")
				.networkProtocolVersion(Integer.parseInt(this.protocolVersion))
				.optional()
				.payloadChannel()
				.play()
				.clientbound()
				.build();
			LOGGER.info("Registered channel jei:channel at protocol {}", this.protocolVersion);
		});
	}

	public void registerClientPacketHandler(PermanentEventSubscriptions subscriptions) {
		subscriptions.register(ClientPlayerNetworkEvent.LoggingIn.class, event -> {
			Channel<CustomPacketPayload> built = this.channel;
			boolean present = built != null && built.isRemotePresent(event.getConnection());
			LOGGER.info("The server {} the jei channel", present ? "has" : "lacks");
		});
	}
}
