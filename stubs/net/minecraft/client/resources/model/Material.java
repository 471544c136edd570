/*
 * Stand-in for the game's texture reference in the block atlas.
 */
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

public record Material(Identifier texture) {
    public TextureAtlasSprite sprite() {
        return new TextureAtlasSprite(texture);
    }
}
