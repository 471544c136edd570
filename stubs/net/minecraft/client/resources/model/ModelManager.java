/*
 * Stand-in for the game's model manager; the model of a fluid names its still texture.
 */
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.FluidState;

public final class ModelManager {
    public FluidStateModelSet getFluidStateModelSet() {
        return new FluidStateModelSet();
    }

    public static final class FluidStateModelSet {
        public FluidModel get(FluidState state) {
            Identifier fluid = state.getType().id();
            return new FluidModel(new Material(new Identifier(fluid.getNamespace(), "block/" + fluid.getPath() + "_still")));
        }
    }

    public record FluidModel(Material stillMaterial) {
    }
}
