// Stand-in for Minecraft Forge (the host, not served by any registry): the biome of each area; land the most, then ocean, deep ocean and river.
package net.minecraft.world.level.biome;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;

public class BiomeSource {
    public static final Holder<Biome> OCEAN = new Holder<>(Set.of(BiomeTags.f_207603_));
    public static final Holder<Biome> DEEP_OCEAN = new Holder<>(Set.of(BiomeTags.f_207603_, BiomeTags.f_207602_));
    public static final Holder<Biome> RIVER = new Holder<>(Set.of(BiomeTags.f_207605_));
    public static final Holder<Biome> PLAINS = new Holder<>(Set.of());

    public Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
        int area = sampler.area(quartX, quartZ);
        return area < 20 ? OCEAN : area < 30 ? DEEP_OCEAN : area < 38 ? RIVER : PLAINS;
    }
}
