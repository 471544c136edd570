@NullMarked
package mezz.jei.forge.chat;

import org.jspecify.annotations.NullMarked;
