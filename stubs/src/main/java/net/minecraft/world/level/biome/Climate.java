// Stand-in for Minecraft Forge (the host, not served by any registry): the sampler that lays out the biomes of a seed.
package net.minecraft.world.level.biome;

import java.util.Random;

public class Climate {
    /** The sampler of no seed: one fixed layout. */
    public static Sampler m_207841_() {
        return new Sampler(0L);
    }

    public record Sampler(long seed) {
        /** 0 to 99 for the coarse area of 64 by 64 quarts (256 blocks) that a quart position falls in. */
        public int area(int quartX, int quartZ) {
            return new Random(seed ^ ((quartX >> 6) * 341873128712L + (quartZ >> 6) * 132897987541L)).nextInt(100);
        }
    }
}
