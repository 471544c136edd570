/*
 * Stand-in for the game's set of holders; membership is by the held value.
 */
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public final class HolderSet<T> implements Iterable<Holder<T>> {
    private final List<Holder<T>> holders;

    private HolderSet(List<Holder<T>> holders) {
        this.holders = holders;
    }

    public static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        return new HolderSet<>(List.copyOf(holders));
    }

    public boolean contains(Holder<T> holder) {
        // Matches by held value; the game's direct set matches the holder object itself.
        return holders.stream().anyMatch(candidate -> candidate.value() == holder.value());
    }

    @Override
    public Iterator<Holder<T>> iterator() {
        return holders.iterator();
    }
}
