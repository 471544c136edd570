/*
 * Stand-in for the game's sprite in a texture atlas.
 */
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier contents) {
}
