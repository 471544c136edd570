@NullMarked
package mezz.jei.forge;

import org.jspecify.annotations.NullMarked;
