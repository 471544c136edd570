/*
 * The platform's fluid stacks of type T, as the shared code handles them: amounts, data
 * components, display and creation.
 */
package mezz.jei.common.platform;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;
import mezz.jei.api.ingredients.ITypedIngredient;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.display.DisplayContentsFactory;
import net.minecraft.world.level.material.Fluid;

import org.jspecify.annotations.Nullable;

public interface IPlatformFluidHelperInternal<T> {
	IIngredientTypeWithSubtypes<Fluid, T> getFluidIngredientType();

	int getColorTint(T ingredient);

	long getAmount(T ingredient);

	boolean isEmpty(T ingredient);

	T copyWithAmount(T ingredient, long amount);

	DataComponentPatch getComponentsPatch(T ingredient);

	List<Component> getTooltip(T ingredient, @Nullable Player player, Item.TooltipContext context, TooltipFlag flag);

	/**
	 * The amount of one bucket.
	 */
	long bucketVolume();

	Optional<TextureAtlasSprite> getStillFluidSprite(T ingredient);

	Component getDisplayName(T ingredient);

	T create(Holder<Fluid> fluid, long amount, DataComponentPatch components);

	T create(Holder<Fluid> fluid, long amount);

	T copy(T ingredient);

	/**
	 * The same fluid and data with the amount of one bucket.
	 */
	T normalize(T ingredient);

	/**
	 * The fluid that an ingredient, such as a filled bucket, holds.
	 */
	Optional<T> getContainedFluid(ITypedIngredient<?> ingredient);

	Codec<T> getCodec();

	Optional<DisplayContentsFactory<T>> getDisplayContentsFactoryForStacks();
}
