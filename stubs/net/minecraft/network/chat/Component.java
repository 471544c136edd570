/*
 * Stand-in for the game's chat text; only translatable keys are made here.
 */
package net.minecraft.network.chat;

public record Component(String key) {
    public static Component translatable(String key) {
        return new Component(key);
    }
}
