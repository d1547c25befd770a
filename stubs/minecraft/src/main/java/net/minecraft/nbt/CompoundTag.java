package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Minecraft's CompoundTag: named values, here strings only. */
public class CompoundTag {
    private final Map<String, String> values = new TreeMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /** An absent key reads as "", as in the game. */
    public String getString(String key) {
        return values.getOrDefault(key, "");
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
