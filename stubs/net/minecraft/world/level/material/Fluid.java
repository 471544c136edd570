/*
 * Stand-in for the game's fluid, named by its id.
 */
package net.minecraft.world.level.material;

import net.minecraft.resources.Identifier;

public class Fluid {
    private final Identifier id;

    public Fluid(Identifier id) {
        this.id = id;
    }

    public Identifier id() {
        return id;
    }

    public FluidState defaultFluidState() {
        // New state per call; the game stores one.
        return new FluidState(this);
    }

    public String getDescriptionId() {
        return "fluid_type." + id.getNamespace() + "." + id.getPath();
    }
}
