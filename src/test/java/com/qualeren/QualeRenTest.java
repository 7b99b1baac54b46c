/*
 * Checks the mod's spawn handling end to end: each test builds levels over a per-test temporary
 * world folder, posts CreateSpawnPosition and/or Load on the shared bus, then asserts on the
 * level's spawn, its chunk tickets and the saved spawn data. The mod is constructed once for the
 * whole class, so every test shares its listeners and the radius read from the config. Two levels
 * share saved data only through files, because each level gets its own DimensionDataStorage and so
 * its own cache.
 */
package com.qualeren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualeren.world.SpawnDataSavedData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.Unit;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the mod as the host does: QualeRen is constructed once, then events are posted on
 * MinecraftForge.EVENT_BUS against stand-in levels. Each test takes its own seed, since the mod
 * keeps pending spawns by seed.
 */
class QualeRenTest {
    
    /** From config/qualeren-common.toml, in place of the default 8000. */
    private static final int RADIUS = 500;
    
    /**
     * JUnit gives each test a fresh folder here, so spawn data saved by one test is never read by
     * another.
     */
    @TempDir
    Path world;
    
    /**
     * The config file is written before the mod is constructed; forceLoadChunkRadius = 1 is what
     * the later counts of 9 tickets, a 3 by 3 square of chunks, rest on.
     */
    @BeforeAll
    static void startMod() throws IOException {
        // Tests run in target/, so this is target/config/qualeren-common.toml
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "qualeren-common.toml"),
            "[spawn]\nspawnRadius = " + RADIUS + "\nforceLoadChunkRadius = 1\n");
        new QualeRen();
    }
    
    /**
     * Each call creates a new storage over the same folder, so one level sees another's data only
     * after save() has written it to disk.
     */
    private ServerLevel level(ResourceKey<Level> dimension, long seed, BiomeSource biomes) {
        return new ServerLevel(dimension, seed, new DimensionDataStorage(world.toFile()), biomes);
    }
    
    private ServerLevel overworld(long seed) {
        return level(Level.f_46428_, seed, new BiomeSource());
    }
    
    /**
     * True when a listener canceled the event, that is, when it replaced the host's own spawn
     * choice.
     */
    private static boolean createSpawn(ServerLevel level) {
        return MinecraftForge.EVENT_BUS.post(new LevelEvent.CreateSpawnPosition(level, level.levelData));
    }
    
    private static void load(ServerLevel level) {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }
    
    /**
     * Counts tickets whose chunk is at most one chunk from pos's chunk on each axis; for example,
     * pos (20, y, -5) is chunk (1, -1), so chunks with X 0 to 2 and Z -2 to 0 count.
     */
    private static long ticketsAround(ServerLevel level, BlockPos pos) {
        ChunkPos center = new ChunkPos(pos);
        return level.m_7726_().tickets().stream()
            .filter(ticket -> Math.abs(ticket.pos().f_45578_ - center.f_45578_) <= 1
                && Math.abs(ticket.pos().f_45579_ - center.f_45579_) <= 1)
            .count();
    }
    
    @Test
    void newWorldSpawnsOnLandWithinTheConfiguredRadius() {
        ServerLevel level = overworld(1L);
        
        // The event must be canceled for a new overworld.
        assertTrue(createSpawn(level));
        
        BlockPos spawn = level.m_220360_();
        assertTrue(Math.abs(spawn.m_123341_()) <= RADIUS && Math.abs(spawn.m_123343_()) <= RADIUS, spawn.toString());
        // The biome under the spawn, looked up at its quart position with the level's own sampler,
        // as the level does when it computes surface height.
        Holder<Biome> biome = level.m_7726_().m_8481_().m_62218_().m_203407_(QuartPos.m_175400_(spawn.m_123341_()),
            16, QuartPos.m_175400_(spawn.m_123343_()), level.m_7726_().m_214994_().m_224579_());
        // The spawn is in none of the ocean, deep ocean or river tags.
        assertFalse(biome.m_203656_(BiomeTags.f_207603_) || biome.m_203656_(BiomeTags.f_207602_)
            || biome.m_203656_(BiomeTags.f_207605_));
        
        // A second level with the same seed must get the same spawn, so the choice is
        // deterministic.
        ServerLevel sameSeed = overworld(1L);
        createSpawn(sameSeed);
        assertEquals(spawn, sameSeed.m_220360_());
    }
    
    @Test
    void firstLoadLiftsTheSpawnMovesTheTicketsAndSavesTheRelocation() throws IOException {
        ServerLevel level = overworld(2L);
        // The host's own spawn ticket at 0,0
        level.m_7726_().m_8387_(TicketType.f_9442_, new ChunkPos(0, 0), 11, Unit.INSTANCE);
        
        createSpawn(level);
        load(level);
        
        BlockPos spawn = level.m_220360_();
        // After Load, Y equals the surface height of the spawn's column.
        assertEquals(level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn.m_123341_(), spawn.m_123343_()),
            spawn.m_123342_());
        // The host's ticket at chunk 0,0 is gone, and no others remain near the origin.
        assertEquals(0, ticketsAround(level, BlockPos.f_121853_));
        assertEquals(9, ticketsAround(level, spawn));
        // Nine in total, so every ticket lies in the square around the new spawn.
        assertEquals(9, level.m_7726_().tickets().size());
        
        // Writes the dirty data to disk; the fresh level below, with the same seed and folder, can
        // only read it from that file.
        level.m_8895_().save();
        SpawnDataSavedData saved = SpawnDataSavedData.getOrCreate(overworld(2L));
        assertTrue(saved.isSpawnRelocated());
        assertEquals(spawn, saved.getRelocatedSpawn());
        // The radius in force when the spawn was chosen is stored with it.
        assertEquals(RADIUS, saved.getConfigRadiusUsed());
    }
    
    @Test
    void restartKeepsTheSavedSpawnAfterTheRadiusChanged() {
        ServerLevel level = overworld(3L);
        // Recorded under radius 8000 and far outside the current 500, so the test shows Load does
        // not pick again when the radius changes.
        BlockPos saved = new BlockPos(7000, 90, -7000);
        SpawnDataSavedData.getOrCreate(level).markSpawnRelocated(saved, 8000);
        
        load(level);
        
        assertEquals(saved, level.m_220360_());
        assertEquals(9, ticketsAround(level, saved));
    }
    
    @Test
    void worldFromBeforeTheModIsRecalculatedOnlyAtTheOrigin() {
        // No saved data and a spawn still at the origin: Load must choose new X and Z.
        ServerLevel atOrigin = overworld(4L);
        load(atOrigin);
        BlockPos recalculated = atOrigin.m_220360_();
        assertNotEquals(List.of(0, 0), List.of(recalculated.m_123341_(), recalculated.m_123343_()));
        
        ServerLevel elsewhere = overworld(4L);
        // A spawn already away from the origin keeps its X and Z after Load; only those two
        // coordinates are compared.
        elsewhere.m_8733_(new BlockPos(1000, 64, -1000), 0.0f);
        load(elsewhere);
        assertEquals(List.of(1000, -1000), List.of(elsewhere.m_220360_().m_123341_(), elsewhere.m_220360_().m_123343_()));
    }
    
    @Test
    void otherDimensionsAreLeftAlone() {
        ServerLevel nether = level(new ResourceKey<>("minecraft:the_nether"), 5L, new BiomeSource());
        
        // The event is not canceled outside the overworld.
        assertFalse(createSpawn(nether));
        load(nether);
        
        assertEquals(BlockPos.f_121853_, nether.m_220360_());
        // No chunk tickets were added for the nether.
        assertTrue(nether.m_7726_().tickets().isEmpty());
    }
    
    @Test
    void areaWithOnlyOceanGivesTheFirstCandidate() {
        // Every area is ocean, so no candidate is land.
        ServerLevel level = level(Level.f_46428_, 6L, new BiomeSource() {
            @Override
            public Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
                return OCEAN;
            }
        });
        
        createSpawn(level);
        
        // The finder's first draw: the world seed mixed with the radius
        Random random = new Random(6L ^ (RADIUS * 0x5DEECE66DL));
        // nextInt(2 * 500 + 1) gives 0 to 1000, so X and Z fall between -500 and 500.
        int x = random.nextInt(RADIUS * 2 + 1) - RADIUS;
        int z = random.nextInt(RADIUS * 2 + 1) - RADIUS;
        // 64 is one above this stub's sea level of 63, where every ocean column lies.
        assertEquals(new BlockPos(x, 64, z), level.m_220360_());
    }
    
    @Test
    void emptyTagLoadsAsNotRelocated() {
        // A missing key reads as 0 in the tag, so the flag comes out false.
        assertFalse(SpawnDataSavedData.load(new CompoundTag()).isSpawnRelocated());
    }
}
