// Stand-in for Minecraft's CompoundTag (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public int getInt(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    /**
     * Only stored booleans read true here; Minecraft treats any nonzero stored number as true.
     */
    public boolean getBoolean(String key) {
        return tags.get(key) instanceof Boolean value && value;
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.tags.putAll(tags);
        return copy;
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
