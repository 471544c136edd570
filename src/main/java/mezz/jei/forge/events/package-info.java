@NullMarked
package mezz.jei.forge.events;

import org.jspecify.annotations.NullMarked;
