/*
 * Looks up the running game's registries.
 */
package mezz.jei.common.util;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public final class RegistryUtil {
	/**
	 * Searches only the built-in registries, through a view made anew on each call; a key with no
	 * such registry throws rather than returning null.
	 */
	public static <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
		return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY).lookupOrThrow(key);
	}

	private RegistryUtil() {
	}
}
