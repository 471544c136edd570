@NullMarked
package mezz.jei.forge.plugins.forge;

import org.jspecify.annotations.NullMarked;
