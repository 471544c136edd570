/**
 * Under JSpecify, types in this package are non-null unless marked otherwise.
 */
@NullMarked
package net.calsaren.filewatcher;

import org.jspecify.annotations.NullMarked;
