package com.qualeren.world;

import com.qualeren.QualeRen;
import com.qualeren.config.ModConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.Unit;
import net.minecraft.world.level.ChunkPos;

/**
 * Manages chunk tickets for the spawn area.
 * 
 * Handles:
 * - Removing spawn tickets around chunk 0,0
 * - Adding spawn tickets at the new spawn
 * - Ensuring chunks are loaded for surface adjustment operations
 */
public class SpawnChunkManager {
    
    /**
     * Updates all chunk tickets after spawn has been set to a new location.
     * 
     * 1. Removes any tickets at the original spawn location (0,0/chunk 0,0)
     * 2. Adds new tickets at the relocated spawn position
     * 
     * @param level The server world
     * @param newSpawn The new spawn position
     */
    public static void updateSpawnChunks(ServerLevel level, BlockPos newSpawn) {
        // The ticket radius is re-read from config on every call, so a config change moves the
        // ticketed area on the next load.
        int radius = ModConfig.FORCE_LOAD_CHUNK_RADIUS.get();
        
        QualeRen.LOGGER.info("Updating spawn chunk tickets...");
        QualeRen.LOGGER.debug("  Force-load radius: {} chunks", radius);
        
        // Tickets around chunk 0,0 are always cleared, even if the spawn was never there; a failed
        // removal is caught per chunk.
        removeSpawnTickets(level, BlockPos.f_121853_, radius);
        
        addSpawnTickets(level, newSpawn, radius);
        
        QualeRen.LOGGER.info("Spawn chunk tickets updated successfully");
    }
    
    /**
     * Removes spawn tickets in a square of chunks around the specified position.
     * Failures are logged and skipped.
     * 
     * @param level The server world
     * @param center The position to remove tickets from
     * @param chunkRadius The radius of chunks to clean
     */
    private static void removeSpawnTickets(ServerLevel level, BlockPos center, int chunkRadius) {
        ChunkPos centerChunk = new ChunkPos(center);
        
        QualeRen.LOGGER.debug("Removing spawn tickets around chunk ({}, {})", centerChunk.f_45578_, centerChunk.f_45579_);
        
        int removed = 0;
        for (int dx = -chunkRadius; dx <= chunkRadius; dx++) {
            for (int dz = -chunkRadius; dz <= chunkRadius; dz++) {
                ChunkPos chunkPos = new ChunkPos(centerChunk.f_45578_ + dx, centerChunk.f_45579_ + dz);
                
                try {
                    // Type, level 11 and Unit.INSTANCE must match how the ticket was added, or
                    // removal will not match it.
                    level.m_7726_().m_8438_(
                        TicketType.f_9442_,
                        chunkPos,
                        11,
                        Unit.INSTANCE
                    );
                    // Counts attempts that did not throw, not tickets that actually existed.
                    removed++;
                } catch (Exception e) {
                    QualeRen.LOGGER.debug("Could not remove ticket at ({}, {}): {}", chunkPos.f_45578_, chunkPos.f_45579_, e.getMessage());
                }
            }
        }
        
        QualeRen.LOGGER.debug("Attempted to remove {} spawn tickets from origin", removed);
    }
    
    /**
     * Adds spawn tickets in a square of chunks around the specified position.
     * This keeps chunks loaded around the new spawn.
     * 
     * @param level The server world
     * @param center The position to add tickets around
     * @param chunkRadius The radius of chunks to ticket
     */
    private static void addSpawnTickets(ServerLevel level, BlockPos center, int chunkRadius) {
        ChunkPos centerChunk = new ChunkPos(center);
        
        QualeRen.LOGGER.debug("Adding spawn tickets around chunk ({}, {})", centerChunk.f_45578_, centerChunk.f_45579_);
        
        int added = 0;
        for (int dx = -chunkRadius; dx <= chunkRadius; dx++) {
            for (int dz = -chunkRadius; dz <= chunkRadius; dz++) {
                ChunkPos chunkPos = new ChunkPos(centerChunk.f_45578_ + dx, centerChunk.f_45579_ + dz);
                
                // Same type, level and value as removal, so a later updateSpawnChunks can remove
                // these tickets.
                level.m_7726_().m_8387_(
                    TicketType.f_9442_,
                    chunkPos,
                    11,
                    Unit.INSTANCE
                );
                // Always (2r+1)², e.g. 25 for r = 2, since no failure is caught here.
                added++;
            }
        }
        
        QualeRen.LOGGER.debug("Added {} spawn tickets at new spawn", added);
    }
    
    /**
     * Ensures chunks around the specified position are loaded.
     * This is needed for surface adjustment operations.
     * No tickets are added here.
     * 
     * @param level The server world
     * @param center The center position
     * @param chunkRadius The radius of chunks to ensure are loaded
     */
    public static void ensureChunksLoaded(ServerLevel level, BlockPos center, int chunkRadius) {
        ChunkPos centerChunk = new ChunkPos(center);
        
        QualeRen.LOGGER.debug("Ensuring chunks are loaded around ({}, {})", centerChunk.f_45578_, centerChunk.f_45579_);
        
        for (int dx = -chunkRadius; dx <= chunkRadius; dx++) {
            for (int dz = -chunkRadius; dz <= chunkRadius; dz++) {
                int chunkX = centerChunk.f_45578_ + dx;
                int chunkZ = centerChunk.f_45579_ + dz;
                // The call's result is discarded; it is made only so the chunk gets loaded.
                level.m_6325_(chunkX, chunkZ);
            }
        }
        
        QualeRen.LOGGER.debug("Chunks loaded successfully");
    }
}
