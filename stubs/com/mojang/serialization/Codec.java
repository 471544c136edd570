/*
 * Stand-in for Mojang's serialization codec. Nothing here serializes through it, so it has no
 * members.
 */
package com.mojang.serialization;

public interface Codec<A> {
}
