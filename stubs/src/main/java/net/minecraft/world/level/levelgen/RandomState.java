// Stand-in for Minecraft Forge (the host, not served by any registry): the seeded state of a level's generation.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

public record RandomState(long seed) {
    public Climate.Sampler m_224579_() {
        return new Climate.Sampler(seed);
    }
}
