/*
 * Stand-in for the loader's per-mod loading context, handed to a mod's constructor.
 */
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public record FMLJavaModLoadingContext(BusGroup getModBusGroup) {
}
