package com.qualeren.world;

import com.qualeren.QualeRen;
import com.qualeren.config.ModConfig;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Calculates and finds suitable spawn locations using BIOME-ONLY search.
 * 
 * No chunks are generated during the search; only the biome source is queried.
 * The chosen spawn might not be immediately walkable (could be cliff, cave, etc.).
 */
public class SpawnLocationFinder {
    
    /**
     * The multiplication is done in long, so radius * SEED_MAGIC cannot overflow int; the same
     * seed and radius always give the same sequence.
     */
    private static final long SEED_MAGIC = 0x5DEECE66DL;
    private static final int DEFAULT_Y = 64;
    
    /**
     * Finds a suitable spawn location using biome-only search.
     * 
     * Candidates are drawn from a random generator seeded by the world seed
     * and the configured radius. Falls back to the first candidate if none
     * of them lies in a suitable biome.
     */
    public static BlockPos findSpawnLocation(ServerLevel level) {
        long worldSeed = level.m_7328_();
        int radius = ModConfig.SPAWN_RADIUS.get();
        int maxAttempts = ModConfig.MAX_SEARCH_ATTEMPTS.get();
        
        QualeRen.LOGGER.info("Beginning spawn location search (biome-only, no chunk generation)...");
        QualeRen.LOGGER.info("  World seed: {}", worldSeed);
        QualeRen.LOGGER.info("  Search radius: {} blocks", radius);
        QualeRen.LOGGER.info("  Max attempts: {}", maxAttempts);
        
        // Mix the radius into the world seed so each radius gives its own sequence
        long mixedSeed = worldSeed ^ (radius * SEED_MAGIC);
        Random random = new Random(mixedSeed);
        
        BiomeSource biomeSource = level.m_7726_().m_8481_().m_62218_();
        Climate.Sampler climateSampler = getClimateSampler(level);
        
        BlockPos firstCandidate = null;
        
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            // Generate random position within bounds
            int x = (random.nextInt(radius * 2 + 1) - radius);
            int z = (random.nextInt(radius * 2 + 1) - radius);
            
            // Store first candidate as fallback
            if (firstCandidate == null) {
                // Kept as the fallback, so even after every biome is rejected the result is a
                // random point, not the origin.
                firstCandidate = new BlockPos(x, DEFAULT_Y, z);
            }
            
            // Check if biome is suitable (no chunk generation)
            if (isBiomeSuitable(biomeSource, climateSampler, x, DEFAULT_Y, z)) {
                QualeRen.LOGGER.info("Found suitable biome at ({}, {}) on attempt {}", x, z, attempt);
                return new BlockPos(x, DEFAULT_Y, z);
            }
            
            QualeRen.LOGGER.debug("Attempt {}: ({}, {}) rejected - unsuitable biome", attempt, x, z);
        }
        
        // Fallback to first candidate if no perfect biome found
        QualeRen.LOGGER.warn("No ideal biome found in {} attempts, using first candidate: ({}, {})",
            maxAttempts, firstCandidate.m_123341_(), firstCandidate.m_123343_());
        // Never null, because maxAttempts is at least 10 and the first pass sets firstCandidate.
        return firstCandidate;
    }
    
    /**
     * Gets the climate sampler from the level's random state.
     */
    private static Climate.Sampler getClimateSampler(ServerLevel level) {
        try {
            RandomState randomState = level.m_7726_().m_214994_();
            // A null return or an exception both lead to the fixed sampler fallback in
            // isBiomeSuitable.
            if (randomState == null) {
                return null;
            }
            return randomState.m_224579_();
        } catch (Exception e) {
            QualeRen.LOGGER.debug("Could not get climate sampler: {}", e.getMessage());
            return null;
        }
    }
    
    /**
     * Checks if a biome is suitable for spawning (not ocean/deep ocean/river).
     * Uses biome source directly without triggering chunk generation.
     */
    private static boolean isBiomeSuitable(BiomeSource biomeSource, Climate.Sampler climateSampler,
                                          int x, int y, int z) {
        try {
            // This query doesn't trigger chunk generation
            int quartX = QuartPos.m_175400_(x);
            int quartY = QuartPos.m_175400_(y);
            int quartZ = QuartPos.m_175400_(z);
            
            Holder<Biome> biome;
            if (climateSampler != null) {
                biome = biomeSource.m_203407_(quartX, quartY, quartZ, climateSampler);
            } else {
                // Without the level's sampler a fixed one is used, so the biome found may not
                // match the real terrain.
                biome = biomeSource.m_203407_(quartX, quartY, quartZ, Climate.m_207841_());
            }
            
            // Unknown or failed lookups accept the candidate, so errors cause land to be assumed,
            // never an endless rejection.
            if (biome == null) {
                return true; // Can't determine, assume it's fine
            }
            
            // Check if it's an ocean biome
            if (biome.m_203656_(BiomeTags.f_207603_)) { // OCEANS
                return false;
            }
            if (biome.m_203656_(BiomeTags.f_207602_)) { // DEEP_OCEANS
                return false;
            }
            if (biome.m_203656_(BiomeTags.f_207605_)) { // RIVERS
                return false;
            }
            
            return true;
        } catch (Exception e) {
            QualeRen.LOGGER.debug("Biome sampling failed at ({}, {}, {}): {}", x, y, z, e.getMessage());
            return true; // Assume it's fine if sampling fails
        }
    }
}
