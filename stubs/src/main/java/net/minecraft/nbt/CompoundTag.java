// Stand-in for Minecraft Forge (the host, not served by any registry): named values of saved data.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

public class CompoundTag {
    /** The values by key; a boolean is kept as 1 or 0, and a missing key reads as 0. */
    public final Map<String, Integer> values = new TreeMap<>();

    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    public int m_128451_(String key) {
        return values.getOrDefault(key, 0);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value ? 1 : 0);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }
}
