@NullMarked
package mezz.jei.forge.plugins;

import org.jspecify.annotations.NullMarked;
