// Stand-in for Minecraft Forge (the host, not served by any registry): a level on the server, plain and deterministic from its seed, with no blocks.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.ServerLevelData;

public class ServerLevel extends Level {
    public static final int SEA_LEVEL = 63;

    public final ServerLevelData levelData = new ServerLevelData();
    public final Set<ChunkPos> loadedChunks = new HashSet<>();
    private final long seed;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(ResourceKey<Level> dimension, long seed, DimensionDataStorage dataStorage, BiomeSource biomeSource) {
        super(dimension);
        this.seed = seed;
        this.dataStorage = dataStorage;
        this.chunkSource = new ServerChunkCache(new ChunkGenerator(biomeSource), new RandomState(seed), new HashSet<>());
    }

    @Override
    public boolean m_5776_() {
        return false;
    }

    public long m_7328_() {
        return seed;
    }

    public void m_8733_(BlockPos pos, float angle) {
        levelData.m_7250_(pos, angle);
    }

    public BlockPos m_220360_() {
        return levelData.spawn;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    /**
     * Only records the chunk as loaded and returns nothing, unlike the real level, which loads or
     * generates the chunk and returns it.
     */
    public void m_6325_(int chunkX, int chunkZ) {
        loadedChunks.add(new ChunkPos(chunkX, chunkZ));
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** Water areas lie at sea level; land rises 3 to 37 blocks above it by its area and column. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // Height comes from the biome layout and seed alone, with no blocks, unlike the real
        // level, which reads its chunk's heightmap.
        Climate.Sampler sampler = chunkSource.m_214994_().m_224579_();
        int quartX = QuartPos.m_175400_(x);
        int quartZ = QuartPos.m_175400_(z);
        Holder<Biome> biome = chunkSource.m_8481_().m_62218_().m_203407_(quartX, 0, quartZ, sampler);
        if (biome.m_203656_(BiomeTags.f_207603_) || biome.m_203656_(BiomeTags.f_207605_)) {
            return SEA_LEVEL;
        }
        return SEA_LEVEL + 3 + sampler.area(quartX, quartZ) % 32 + ((x ^ z) & 3);
    }
}
