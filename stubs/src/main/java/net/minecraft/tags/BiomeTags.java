// Stand-in for Minecraft Forge (the host, not served by any registry): the water biome tags.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    public static final TagKey<Biome> f_207603_ = new TagKey<>("minecraft:is_ocean");
    public static final TagKey<Biome> f_207602_ = new TagKey<>("minecraft:is_deep_ocean");
    public static final TagKey<Biome> f_207605_ = new TagKey<>("minecraft:is_river");
}
