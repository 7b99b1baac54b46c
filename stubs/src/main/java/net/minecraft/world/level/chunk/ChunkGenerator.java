// Stand-in for Minecraft Forge (the host, not served by any registry): generates a level's chunks from its biome source.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.biome.BiomeSource;

public record ChunkGenerator(BiomeSource m_62218_) {}
