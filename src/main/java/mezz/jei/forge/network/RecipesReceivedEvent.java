/*
 * Event record carrying a received recipe map and the set of recipe types it covers; listeners
 * subscribe through the static BUS created for this event class.
 */
package mezz.jei.forge.network;

import java.util.Set;

import net.minecraft.world.item.crafting.RecipeMap;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.eventbus.api.event.RecordEvent;

public record RecipesReceivedEvent(
	RecipeMap getRecipeMap,
	Set<RecipeType<?>> getRecipeTypes
) implements RecordEvent {
	public static final EventBus<RecipesReceivedEvent> BUS = EventBus.create(RecipesReceivedEvent.class);
}
