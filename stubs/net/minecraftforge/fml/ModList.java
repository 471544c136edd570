/*
 * Stand-in for the loader's list of loaded mods; the launcher marks each mod it constructed.
 */
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ModList {
    private static final Set<String> LOADED = ConcurrentHashMap.newKeySet();

    public static void markLoaded(String modId) {
        LOADED.add(modId);
    }

    public static boolean isLoaded(String modId) {
        return LOADED.contains(modId);
    }
}
