/*
 * Stand-in for the game's client; no window or renderer runs here.
 */
package net.minecraft.client;

import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.resources.model.ModelManager;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final ModelManager modelManager = new ModelManager();
    private final LanguageManager languageManager = new LanguageManager();

    /**
     * Never null here, unlike in the game before its client exists.
     */
    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }
}
