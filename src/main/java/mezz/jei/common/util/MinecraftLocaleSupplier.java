/*
 * The game's selected language as a Locale; a language code such as en_us becomes en-US. Read on
 * each call, so a language change takes effect.
 */
package mezz.jei.common.util;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;

public final class MinecraftLocaleSupplier implements Supplier<Locale> {
	@Override
	public Locale get() {
		String code = Minecraft.getInstance().getLanguageManager().getSelected();
		return Locale.forLanguageTag(code.replace('_', '-'));
	}
}
