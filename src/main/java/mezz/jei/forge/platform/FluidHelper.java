/*
 * Adapts Forge FluidStack to the shared fluid-helper interface: it reports the ingredient type,
 * amount, tint, still sprite and tooltip, and builds stacks from a fluid holder and amount.
 * Amounts travel as long through the interface but a FluidStack holds an int, so every
 * constructing path narrows with Math.toIntExact, which throws ArithmeticException on overflow.
 * NBT tags map to and from the CUSTOM_DATA component, the only component this helper can carry in
 * either direction.
 */
package mezz.jei.forge.platform;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.forge.ForgeTypes;
import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.common.platform.IPlatformFluidHelperInternal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.display.DisplayContentsFactory;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;

import org.jspecify.annotations.Nullable;

public class FluidHelper implements IPlatformFluidHelperInternal<FluidStack> {
    @Override
    public IIngredientTypeWithSubtypes<Fluid, FluidStack> getFluidIngredientType() {
        return ForgeTypes.FLUID_STACK;
    }

    @Override
    public int getColorTint(FluidStack ingredient) {
        IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(ingredient.getFluid());
        return extensions.getTintColor(ingredient);
    }

    @Override
    public long getAmount(FluidStack ingredient) {
        return ingredient.getAmount();
    }

    @Override
    public boolean isEmpty(FluidStack ingredient) {
        return ingredient.isEmpty();
    }

    @Override
    public FluidStack copyWithAmount(FluidStack ingredient, long amount) {
        // Empty input returns FluidStack.EMPTY whatever amount is requested, so normalize and
        // other callers never give an empty stack a size.
        if (ingredient.isEmpty()) {
            return FluidStack.EMPTY;
        }
        // Keeps the stack's fluid and data with the new amount; a request such as 3_000_000_000L
        // exceeds int range and throws ArithmeticException.
        return new FluidStack(ingredient, Math.toIntExact(amount));
    }

    @Override
    public DataComponentPatch getComponentsPatch(FluidStack ingredient) {
        // A stack without a tag yields the EMPTY patch; otherwise the whole tag becomes a single
        // CUSTOM_DATA entry, the same shape create(fluid, amount, components) reads back.
        CompoundTag tag = ingredient.hasTag() ? ingredient.getTag() : null;
        if (tag != null) {
            return DataComponentPatch.builder().set(DataComponents.CUSTOM_DATA, CustomData.of(tag)).build();
        }
        return DataComponentPatch.EMPTY;
    }

    @Override
    public List<Component> getTooltip(FluidStack ingredient, @Nullable Player player, Item.TooltipContext context, TooltipFlag flag) {
        // Empty stacks produce no tooltip lines; any other stack gets exactly one line, its
        // display name.
        if (ingredient.isEmpty()) {
            return List.of();
        }
        return List.of(ingredient.getDisplayName());
    }

    @Override
    public long bucketVolume() {
        // One bucket is 1000 units; normalize resizes stacks to this amount.
        return 1000L;
    }

    @Override
    public Optional<TextureAtlasSprite> getStillFluidSprite(FluidStack fluidStack) {
        // Reads the still texture from the client fluid model set for the fluid's default state,
        // so this needs the client instance; the returned Optional is always present.
        var fluidModels = Minecraft.getInstance().getModelManager().getFluidStateModelSet();
        var fluidModel = fluidModels.get(fluidStack.getFluid().defaultFluidState());
        var stillMaterial = fluidModel.stillMaterial();
        return Optional.of(stillMaterial.sprite());
    }

    @Override
    public Component getDisplayName(FluidStack ingredient) {
        return ingredient.getDisplayName();
    }

    @Override
    public FluidStack create(Holder<Fluid> fluid, long amount, DataComponentPatch components) {
        // Removes CUSTOM_DATA from the patch; anything left is a component a classic FluidStack
        // cannot store, so the call throws instead of silently dropping it.
        DataComponentPatch unsupportedComponents = components.forget(type -> type == DataComponents.CUSTOM_DATA);
        if (!unsupportedComponents.isEmpty()) {
            throw new IllegalArgumentException("Classic Forge fluids support NBT custom data only");
        }
        // No CUSTOM_DATA gives a null tag and a stack without NBT; present data is copied into the
        // new stack.
        CustomData custom = components.get(DataComponentMap.EMPTY, DataComponents.CUSTOM_DATA);
        CompoundTag tag = custom == null ? null : custom.copyTag();
        return new FluidStack(fluid.value(), Math.toIntExact(amount), tag);
    }

    @Override
    public FluidStack create(Holder<Fluid> fluid, long amount) {
        return new FluidStack(fluid.value(), Math.toIntExact(amount));
    }

    @Override
    public FluidStack copy(FluidStack ingredient) {
        return ingredient.copy();
    }

    /**
     * Because this goes through copyWithAmount, an empty stack stays EMPTY and any other becomes
     * 1000 units with its data kept.
     */
    @Override
    public FluidStack normalize(FluidStack ingredient) {
        // normalize the amount to one bucket
        return copyWithAmount(ingredient, bucketVolume());
    }

    @Override
    public Optional<FluidStack> getContainedFluid(ITypedIngredient<?> ingredient) {
        // Only item ingredients can hold fluid; other typed ingredients, and items FluidUtil finds
        // no fluid in, give an empty Optional.
        return ingredient.getItemStack()
            .flatMap(FluidUtil::getFluidContained);
    }

    @Override
    public Codec<FluidStack> getCodec() {
        return FluidStack.CODEC;
    }

    @Override
    public Optional<DisplayContentsFactory<FluidStack>> getDisplayContentsFactoryForStacks() {
        return Optional.empty();
    }
}
