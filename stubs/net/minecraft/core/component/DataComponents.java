/*
 * Stand-in for the game's data component types that the mods read.
 */
package net.minecraft.core.component;

import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
    public static final DataComponentType<Compostable> COMPOSTABLE = new DataComponentType<>("compostable");
}
