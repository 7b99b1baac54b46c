// Stand-in for Minecraft Forge (the host, not served by any registry): positions at a quarter of block resolution, where biomes are kept.
package net.minecraft.core;

public class QuartPos {
    public static int m_175400_(int block) {
        return block >> 2;
    }
}
