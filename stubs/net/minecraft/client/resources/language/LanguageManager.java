/*
 * Stand-in for the game's language setting; the stand-in game always runs in English.
 */
package net.minecraft.client.resources.language;

public final class LanguageManager {
    public String getSelected() {
        return "en_us";
    }
}
