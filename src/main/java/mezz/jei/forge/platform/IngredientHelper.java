/*
 * Supplies compost chances and enchantment-applicable item sets for Forge. getCompostValue reads
 * the COMPOSTABLE component, returning a constant layer value directly and mapping known vanilla
 * reference keys to fixed chances. getSupportedItems starts from the enchantment's declared item
 * set, drops items whose default stack refuses the enchantment, and appends registry items that
 * override Forge's canApplyAtEnchantingTable hook and accept it. The scan for overriding items
 * walks the whole item registry once and keeps the result in a static list for the life of the
 * class.
 */
package mezz.jei.forge.platform;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.common.platform.IPlatformIngredientHelper;
import mezz.jei.common.util.RegistryUtil;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;
import net.minecraftforge.common.extensions.IForgeItem;

import org.jspecify.annotations.Nullable;

public class IngredientHelper implements IPlatformIngredientHelper {
	/**
	 * Filled on first use by getItemsWithCustomEnchantmentSupport; null means the registry has not
	 * been scanned yet.
	 */
	private static @Nullable List<Holder<Item>> itemsWithCustomEnchantmentSupport;

	@Override
	public float getCompostValue(ItemStack stack) {
		Compostable compostable = stack.get(DataComponents.COMPOSTABLE);
		if (compostable == null) {
			return 0;
		}

		// A constant layer count is returned directly, widened to float.
		if (compostable.layers() instanceof ResolvableInt.Constant constant) {
			return constant.value();
		}

		// Only references in the minecraft namespace are mapped; another namespace or an unknown
		// path falls through to 0.
		if (
			compostable.layers() instanceof ResolvableInt.Reference reference &&
			reference.key().identifier().getNamespace().equals("minecraft")
		) {
			return switch (reference.key().identifier().getPath()) {
				case "compostable/low" -> 0.3f;
				case "compostable/low_medium" -> 0.5f;
				case "compostable/medium" -> 0.65f;
				case "compostable/medium_high" -> 0.85f;
				case "compostable/always_add_one" -> 1;
				default -> 0;
			};
		}

		return 0;
	}

	@Override
	public HolderSet<Item> getSupportedItems(Holder<Enchantment> enchantment) {
		HolderSet<Item> supportedItems = enchantment.value().definition().supportedItems();
		// needsFiltering stops at the first rejecting item, so a filtered copy is built only when
		// at least one item must go; otherwise the declared set is kept as is.
		if (needsFiltering(supportedItems, enchantment)) {
			supportedItems = filterSupportedItems(supportedItems, enchantment);
		}

		List<Holder<Item>> customSupportedItems = getCustomSupportedItems(supportedItems, enchantment);
		// With no extra items the possibly filtered set is returned without building a new list.
		if (customSupportedItems.isEmpty()) {
			return supportedItems;
		}

		// Declared items come first, then the extras, e.g. declared {A, B} plus custom [C] gives
		// the direct set [A, B, C].
		List<Holder<Item>> items = new ArrayList<>();
		supportedItems.forEach(items::add);
		items.addAll(customSupportedItems);
		return HolderSet.direct(items);
	}

	private static boolean needsFiltering(HolderSet<Item> supportedItems, Holder<Enchantment> enchantment) {
		for (Holder<Item> item : supportedItems) {
			if (!supportsEnchantment(item, enchantment)) {
				return true;
			}
		}
		return false;
	}

	private static HolderSet<Item> filterSupportedItems(
		HolderSet<Item> supportedItems,
		Holder<Enchantment> enchantment
	) {
		List<Holder<Item>> items = new ArrayList<>();
		for (Holder<Item> item : supportedItems) {
			if (supportsEnchantment(item, enchantment)) {
				items.add(item);
			}
		}
		return HolderSet.direct(items);
	}

	private static List<Holder<Item>> getCustomSupportedItems(
		HolderSet<Item> supportedItems,
		Holder<Enchantment> enchantment
	) {
		List<Holder<Item>> customSupportedItems = new ArrayList<>();
		for (Holder<Item> item : getItemsWithCustomEnchantmentSupport()) {
			// Skipping items already in the set keeps the merge in getSupportedItems free of
			// duplicates.
			if (!supportedItems.contains(item) && supportsEnchantment(item, enchantment)) {
				customSupportedItems.add(item);
			}
		}
		return customSupportedItems;
	}

	private static List<Holder<Item>> getItemsWithCustomEnchantmentSupport() {
		if (itemsWithCustomEnchantmentSupport == null) {
			itemsWithCustomEnchantmentSupport = RegistryUtil.getRegistry(Registries.ITEM)
				.listElements()
				.filter(IngredientHelper::hasCustomEnchantmentSupport)
				.map(item -> (Holder<Item>) item)
				.toList();
		}
		return itemsWithCustomEnchantmentSupport;
	}

	private static boolean hasCustomEnchantmentSupport(Holder<Item> item) {
		try {
			// getMethod resolves the public hook through the item's class hierarchy; if the
			// declaring class is Item or IForgeItem, the item uses the default behaviour and is
			// not counted.
			Class<?> implementer = item.value()
				.getClass()
				.getMethod("canApplyAtEnchantingTable", ItemStack.class, Holder.class)
				.getDeclaringClass();
			return implementer != Item.class && implementer != IForgeItem.class;
		} catch (NoSuchMethodException e) {
			// Every item is expected to expose this hook, so its absence aborts the whole registry
			// scan.
			throw new IllegalStateException("Unable to find native Forge canApplyAtEnchantingTable hook on Item", e);
		}
	}

	private static boolean supportsEnchantment(Holder<Item> item, Holder<Enchantment> enchantment) {
		// Asks the item's default stack, so the answer ignores any data a particular stack might
		// carry.
		return item.value().getDefaultInstance().canApplyAtEnchantingTable(enchantment);
	}
}
