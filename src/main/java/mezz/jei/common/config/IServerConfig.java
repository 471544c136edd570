/*
 * The server's settings that a client follows: who may use cheat mode.
 */
package mezz.jei.common.config;

public interface IServerConfig {
	boolean isCheatModeEnabledForOp();

	boolean isCheatModeEnabledForCreative();

	boolean isCheatModeEnabledForGive();
}
