package com.qualeren.events;

import com.qualeren.QualeRen;
import com.qualeren.config.ModConfig;
import com.qualeren.world.SpawnChunkManager;
import com.qualeren.world.SpawnDataSavedData;
import com.qualeren.world.SpawnLocationFinder;
import com.qualeren.world.SpawnSurfaceAdjuster;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles server-side world events for spawn relocation.
 * 
 * Strategy:
 * 1. LevelEvent.CreateSpawnPosition: we pick a random spawn, set it on the
 *    level and its settings, and cancel the event so vanilla spawn selection
 *    is skipped.
 * 2. LevelEvent.Load: for new worlds, the chosen spawn is adjusted to the
 *    surface, spawn chunk tickets are moved and the result is saved.
 * 
 * For EXISTING worlds: Skip relocation, spawn was already set, just update chunk tickets.
 */
public class ServerWorldEvents {
    
    /**
     * Stores the pending spawn position for the world being created, keyed by seed.
     * Used to pass data from CreateSpawnPosition to Load event.
     * Thread-safe map.
     */
    private static final ConcurrentHashMap<Long, BlockPos> pendingSpawns = new ConcurrentHashMap<>();
    
    /**
     * Intercepts LevelEvent.CreateSpawnPosition BEFORE vanilla processes spawn.
     * 
     * Sets a randomly chosen spawn for the overworld and CANCELS the event
     * to prevent vanilla from setting spawn itself.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onCreateSpawnPosition(LevelEvent.CreateSpawnPosition event) {
        // Only a server level can be relocated; the pattern binding gives the typed level for the
        // rest of the method.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        
        // Only the overworld gets a random spawn; other dimensions fall through to normal
        // handling.
        if (level.m_46472_() != Level.f_46428_) {
            QualeRen.LOGGER.debug("Skipping spawn creation for non-overworld: {}", 
                level.m_46472_().m_135782_());
            return;
        }
        
        int radius = ModConfig.SPAWN_RADIUS.get();
        long seed = level.m_7328_();
        
        QualeRen.LOGGER.info("=======================================================");
        QualeRen.LOGGER.info("Intercepting spawn position creation for new world!");
        QualeRen.LOGGER.info("Seed: {}", seed);
        QualeRen.LOGGER.info("Radius: {} blocks", radius);
        QualeRen.LOGGER.info("=======================================================");
        
        // Runs before any chunk is generated, so only biome data is consulted and the Y is not yet
        // a real surface height.
        BlockPos newSpawn = SpawnLocationFinder.findSpawnLocation(level);
        
        // Keyed by seed so the Load handler can find this result; two worlds created with the same
        // seed at once would share an entry.
        pendingSpawns.put(seed, newSpawn);
        
        // Set on both the settings and the level so either source reports the new spawn before the
        // Load event runs.
        event.getSettings().m_7250_(newSpawn, 0.0f);
        level.m_8733_(newSpawn, 0.0f);
        
        // Canceling is what stops the default spawn search; without it the positions set above
        // could be overwritten.
        event.setCanceled(true);
        
        QualeRen.LOGGER.info("=======================================================");
        QualeRen.LOGGER.info("Spawn position set to ({}, {}, {}) BEFORE vanilla processing!", newSpawn.m_123341_(), newSpawn.m_123342_(), newSpawn.m_123343_());
        QualeRen.LOGGER.info("Vanilla spawn selection bypassed - no 0,0 chunk loading.");
        QualeRen.LOGGER.info("=======================================================");
    }
    
    /**
     * Called after world loads. Handles both new and existing worlds.
     * 
     * For new worlds: adjusts the chosen spawn to the surface, updates chunk tickets and saves it.
     * For existing worlds: reapplies the saved spawn, updates chunk tickets.
     */
    @SubscribeEvent
    public void onWorldLoad(LevelEvent.Load event) {
        // Client-side levels are ignored; the relocation and saved data live on the server only.
        if (event.getLevel().m_5776_()) {
            return;
        }
        
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }
        
        QualeRen.LOGGER.debug("Processing overworld load event...");
        
        // The saved flag, not the pending map, decides whether this world is new, so a restart
        // never relocates twice.
        SpawnDataSavedData savedData = SpawnDataSavedData.getOrCreate(level);
        
        if (savedData.isSpawnRelocated()) {
            handleExistingWorld(level, savedData);
        } else {
            handleNewWorldPostSpawn(level, savedData);
        }
    }
    
    /**
     * Handles loading of existing worlds (spawn already relocated previously).
     * Reapplies the saved spawn and updates chunk tickets.
     */
    private void handleExistingWorld(ServerLevel level, SpawnDataSavedData savedData) {
        BlockPos existingSpawn = savedData.getRelocatedSpawn();
        int usedRadius = savedData.getConfigRadiusUsed();
        int currentRadius = ModConfig.SPAWN_RADIUS.get();
        
        QualeRen.LOGGER.info("Existing world loaded. Spawn at ({}, {}, {})", existingSpawn.m_123341_(), existingSpawn.m_123342_(), existingSpawn.m_123343_());
        
        // Only reported; the stored spawn is kept whatever the current radius is.
        if (usedRadius != currentRadius) {
            QualeRen.LOGGER.warn("=======================================================");
            QualeRen.LOGGER.warn("Config radius has changed from {} to {}", usedRadius, currentRadius);
            QualeRen.LOGGER.warn("This change will NOT affect this existing world.");
            QualeRen.LOGGER.warn("Spawn remains at ({}, {}, {})", existingSpawn.m_123341_(), existingSpawn.m_123342_(), existingSpawn.m_123343_());
            QualeRen.LOGGER.warn("The new radius will only apply to newly created worlds.");
            QualeRen.LOGGER.warn("=======================================================");
        }
        
        // Reapplied on each load so the level uses the stored position after a restart.
        level.m_8733_(existingSpawn, 0.0f);
        
        QualeRen.LOGGER.debug("Refreshing spawn chunk tickets...");
        SpawnChunkManager.updateSpawnChunks(level, existingSpawn);
    }
    
    /**
     * Handles loading of new worlds after CreateSpawnPosition event.
     * Takes the pending spawn (or recalculates it if the level spawn is at the origin),
     * adjusts it to the surface, updates chunk tickets and records the relocation.
     */
    private void handleNewWorldPostSpawn(ServerLevel level, SpawnDataSavedData savedData) {
        int radius = ModConfig.SPAWN_RADIUS.get();
        int chunkRadius = ModConfig.FORCE_LOAD_CHUNK_RADIUS.get();
        long seed = level.m_7328_();
        
        // remove rather than get, so the entry is used once and the map does not keep growing.
        BlockPos worldSpawn = pendingSpawns.remove(seed);
        
        // No entry means CreateSpawnPosition did not run for this world, e.g. a world created
        // before the mod, so the level's own spawn is used.
        if (worldSpawn == null) {
            worldSpawn = level.m_220360_();
            QualeRen.LOGGER.warn("No pending spawn found for seed {}, using level spawn: ({}, {}, {})", 
                seed, worldSpawn.m_123341_(), worldSpawn.m_123342_(), worldSpawn.m_123343_());
            
            // X and Z both 0 is taken as the untouched default and triggers a fresh search; any
            // other position is kept as is.
            if (worldSpawn.m_123341_() == 0 && worldSpawn.m_123343_() == 0) {
                QualeRen.LOGGER.warn("Spawn appears to be at origin - recalculating...");
                worldSpawn = SpawnLocationFinder.findSpawnLocation(level);
            }
        } else {
            QualeRen.LOGGER.debug("Retrieved pending spawn for seed {}: ({}, {}, {})", 
                seed, worldSpawn.m_123341_(), worldSpawn.m_123342_(), worldSpawn.m_123343_());
        }
        
        QualeRen.LOGGER.debug("New world load - adjusting spawn surface...");
        
        QualeRen.LOGGER.debug("Initial spawn position: ({}, {}, {})", 
            worldSpawn.m_123341_(), worldSpawn.m_123342_(), worldSpawn.m_123343_());
        
        // Chunks must be loaded before the surface is probed, otherwise the adjuster would read
        // ungenerated terrain.
        SpawnChunkManager.ensureChunksLoaded(level, worldSpawn, chunkRadius);
        worldSpawn = SpawnSurfaceAdjuster.adjustSpawnSurface(level, worldSpawn);
        
        level.m_8733_(worldSpawn, 0.0f);
        
        QualeRen.LOGGER.debug("Final spawn position after surface adjustment: ({}, {}, {})", 
            worldSpawn.m_123341_(), worldSpawn.m_123342_(), worldSpawn.m_123343_());
        
        // Tickets move only after the surface height is final.
        SpawnChunkManager.updateSpawnChunks(level, worldSpawn);
        
        // Records the radius in effect so later loads can warn when the config differs.
        savedData.markSpawnRelocated(worldSpawn, radius);
        
        QualeRen.LOGGER.info("Spawn relocation complete. New spawn: ({}, {}, {})", worldSpawn.m_123341_(), worldSpawn.m_123342_(), worldSpawn.m_123343_());
    }
}
