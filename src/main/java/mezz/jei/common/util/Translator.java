/*
 * Holds the source of the locale that translated text is made for.
 */
package mezz.jei.common.util;

import java.util.Locale;
import java.util.function.Supplier;

public final class Translator {
	private static Supplier<Locale> localeSupplier = Locale::getDefault;

	public static void setLocaleSupplier(Supplier<Locale> supplier) {
		localeSupplier = supplier;
	}

	private Translator() {
	}
}
