/*
 * Stand-in for the game's NBT compound, holding string entries.
 */
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundTag {
    private final Map<String, String> entries = new LinkedHashMap<>();

    /**
     * Entries are strings only; the game's compound holds tags of any type.
     */
    public void putString(String key, String value) {
        entries.put(key, value);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.entries.putAll(entries);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && entries.equals(tag.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }
}
