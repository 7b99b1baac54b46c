package com.qualeren.world;

import com.qualeren.QualeRen;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Stores saved data for spawn relocation in the world.
 * 
 * This ensures the spawn relocation only happens once per world,
 * even across server restarts.
 */
public class SpawnDataSavedData extends SavedData {
    
    private static final String DATA_NAME = "qualeren_spawn_data";
    private static final String KEY_SPAWN_RELOCATED = "SpawnRelocated";
    private static final String KEY_SPAWN_X = "SpawnX";
    private static final String KEY_SPAWN_Y = "SpawnY";
    private static final String KEY_SPAWN_Z = "SpawnZ";
    private static final String KEY_CONFIG_RADIUS = "ConfigRadius";
    
    private boolean spawnRelocated = false;
    /**
     * Starts at the origin, so reading it before markSpawnRelocated gives 0,0,0.
     */
    private BlockPos relocatedSpawn = BlockPos.f_121853_;
    private int configRadiusUsed = 0;
    
    /**
     * Missing keys read as false and 0, so a tag without these keys loads as "not relocated".
     */
    public static SpawnDataSavedData load(CompoundTag tag) {
        SpawnDataSavedData data = new SpawnDataSavedData();
        data.spawnRelocated = tag.m_128471_(KEY_SPAWN_RELOCATED);
        data.relocatedSpawn = new BlockPos(
            tag.m_128451_(KEY_SPAWN_X),
            tag.m_128451_(KEY_SPAWN_Y),
            tag.m_128451_(KEY_SPAWN_Z)
        );
        data.configRadiusUsed = tag.m_128451_(KEY_CONFIG_RADIUS);
        
        if (data.spawnRelocated) {
            QualeRen.LOGGER.debug("Loaded spawn data: relocated={}, pos=({}, {}, {}), radius={}", data.spawnRelocated,
                data.relocatedSpawn.m_123341_(), data.relocatedSpawn.m_123342_(), data.relocatedSpawn.m_123343_(),
                data.configRadiusUsed);
        }
        
        return data;
    }
    
    @Nonnull
    @Override
    public CompoundTag m_7176_(@Nonnull CompoundTag tag) {
        // Key names must stay in step with load(), or saved worlds lose their relocation state.
        tag.m_128379_(KEY_SPAWN_RELOCATED, spawnRelocated);
        tag.m_128405_(KEY_SPAWN_X, relocatedSpawn.m_123341_());
        tag.m_128405_(KEY_SPAWN_Y, relocatedSpawn.m_123342_());
        tag.m_128405_(KEY_SPAWN_Z, relocatedSpawn.m_123343_());
        tag.m_128405_(KEY_CONFIG_RADIUS, configRadiusUsed);
        return tag;
    }
    
    /**
     * Gets or creates the spawn data saved data for a server level.
     * 
     * @param level The server world
     * @return SpawnDataSavedData instance for this world
     */
    public static SpawnDataSavedData getOrCreate(ServerLevel level) {
        DimensionDataStorage storage = level.m_8895_();
        
        // Loads from storage under DATA_NAME if present, otherwise builds an empty instance.
        return storage.m_164861_(
            SpawnDataSavedData::load,
            SpawnDataSavedData::new,
            DATA_NAME
        );
    }
    
    public boolean isSpawnRelocated() {
        return spawnRelocated;
    }
    
    public BlockPos getRelocatedSpawn() {
        return relocatedSpawn;
    }
    
    public int getConfigRadiusUsed() {
        return configRadiusUsed;
    }
    
    /**
     * Marks the spawn as relocated and saves the data.
     * 
     * @param spawnPos The new spawn position
     * @param configRadius The configuration radius that was used
     */
    public void markSpawnRelocated(BlockPos spawnPos, int configRadius) {
        this.spawnRelocated = true;
        this.relocatedSpawn = spawnPos;
        this.configRadiusUsed = configRadius;
        // Marks the data dirty; without this the change would not be written to disk and the world
        // would relocate again on the next start.
        this.m_77762_();
        
        QualeRen.LOGGER.debug("Marked spawn as relocated to ({}, {}, {}) with radius {}",
            spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_(), configRadius);
    }
}
