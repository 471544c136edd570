@NullMarked
package mezz.jei.forge.platform;

import org.jspecify.annotations.NullMarked;
