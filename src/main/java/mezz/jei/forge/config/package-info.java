@NullMarked
package mezz.jei.forge.config;

import org.jspecify.annotations.NullMarked;
