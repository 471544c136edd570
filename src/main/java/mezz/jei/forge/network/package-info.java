@NullMarked
package mezz.jei.forge.network;

import org.jspecify.annotations.NullMarked;
