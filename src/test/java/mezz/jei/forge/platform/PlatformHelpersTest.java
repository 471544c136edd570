/*
 * The fluid helper and the ingredient helper on the stand-in game.
 */
package mezz.jei.forge.platform;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;

class PlatformHelpersTest {
	@Test
	void fluidHelper() {
		FluidHelper helper = new FluidHelper();
		CompoundTag tag = new CompoundTag();
		tag.putString("origin", "well");
		DataComponentPatch custom = DataComponentPatch.builder().set(DataComponents.CUSTOM_DATA, CustomData.of(tag)).build();
		FluidStack stack = helper.create(Holder.direct(Fluids.WATER), 250, custom);
		assertEquals(tag, stack.getTag());
		// With an empty base, get gives exactly the custom data that the helper put back into the
		// patch.
		assertEquals(tag, helper.getComponentsPatch(stack).get(DataComponentMap.EMPTY, DataComponents.CUSTOM_DATA).copyTag());
		DataComponentPatch other = DataComponentPatch.builder().set(DataComponents.COMPOSTABLE, new Compostable(new ResolvableInt.Constant(1))).build();
		// Only custom data is shown to pass; a patch with a compostable component is refused.
		assertThrows(IllegalArgumentException.class, () -> helper.create(Holder.direct(Fluids.WATER), 1, other));
		// 3_000_000_000 is above Integer.MAX_VALUE, 2_147_483_647, so the amount cannot be held as
		// an int.
		assertThrows(ArithmeticException.class, () -> helper.copyWithAmount(stack, 3_000_000_000L));

		// Normalizing gives one bucket, 1000, from the 250 above while keeping the tag.
		FluidStack bucket = helper.normalize(stack);
		assertEquals(1000, bucket.getAmount());
		assertEquals(tag, bucket.getTag());
		assertEquals(List.of(), helper.getTooltip(FluidStack.EMPTY, null, null, null));
		assertEquals(List.of(stack.getDisplayName()), helper.getTooltip(stack, null, null, null));

		ItemStack filled = new ItemStack(new BucketItem(Fluids.WATER));
		FluidStack contained = helper.getContainedFluid(() -> Optional.of(filled)).orElseThrow();
		assertSame(Fluids.WATER, contained.getFluid());
		assertEquals(1000, contained.getAmount());
	}

	private static float compost(ResolvableInt layers) {
		ItemStack stack = new ItemStack(new Item());
		stack.set(DataComponents.COMPOSTABLE, new Compostable(layers));
		return new IngredientHelper().getCompostValue(stack);
	}

	private static ResolvableInt reference(String namespace, String path) {
		return new ResolvableInt.Reference(new ResourceKey<>(Identifier.parse("int_provider"), new Identifier(namespace, path)));
	}

	@Test
	void compostValues() {
		assertEquals(3f, compost(new ResolvableInt.Constant(3)));
		assertEquals(0.65f, compost(reference("minecraft", "compostable/medium")));
		// The same path under another namespace is not resolved and counts as zero, as does an
		// item without the component.
		assertEquals(0f, compost(reference("example", "compostable/medium")));
		assertEquals(0f, new IngredientHelper().getCompostValue(new ItemStack(new Item())));
	}

	/** An item whose class decides by itself which enchantments it accepts. */
	static final class HookedItem extends Item {
		private final boolean accepts;

		HookedItem(boolean accepts) {
			this.accepts = accepts;
		}

		@Override
		public boolean canApplyAtEnchantingTable(ItemStack stack, Holder<Enchantment> enchantment) {
			return accepts;
		}
	}

	@Test
	void supportedItemsFollowTheItemsHook() {
		// These ids go into a static registry that throws on a duplicate, so each can be
		// registered only once per JVM.
		Item plain = Registry.register(BuiltInRegistries.ITEM, Identifier.parse("test:plain"), new Item());
		Item refusing = Registry.register(BuiltInRegistries.ITEM, Identifier.parse("test:refusing"), new HookedItem(false));
		Item custom = Registry.register(BuiltInRegistries.ITEM, Identifier.parse("test:custom"), new HookedItem(true));
		HolderSet<Item> declared = HolderSet.direct(List.of(Holder.direct(plain), Holder.direct(refusing)));
		List<Item> supported = new ArrayList<>();
		new IngredientHelper().getSupportedItems(Holder.direct(new Enchantment(new Enchantment.EnchantmentDefinition(declared))))
			.forEach(holder -> supported.add(holder.value()));
		// plain is declared and keeps the default hook, refusing is declared but its hook says no,
		// and custom is undeclared but its hook says yes.
		assertEquals(List.of(plain, custom), supported);
	}
}
