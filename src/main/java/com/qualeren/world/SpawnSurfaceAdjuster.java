package com.qualeren.world;

import com.qualeren.QualeRen;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Moves a chosen spawn onto the surface of its column.
 * 
 * X and Z are kept; only Y changes, to the level's surface height there.
 * The chunks around the spawn must be loaded before it is called.
 */
public class SpawnSurfaceAdjuster {
    
    /**
     * Adjusts the spawn's Y to the surface height of its column.
     * 
     * @param level The server world
     * @param spawn The chosen spawn position
     * @return The position at the same X and Z, with the surface height as Y
     */
    public static BlockPos adjustSpawnSurface(ServerLevel level, BlockPos spawn) {
        int x = spawn.m_123341_();
        int z = spawn.m_123343_();
        // Leaves are skipped, so under a tree the spawn lands on the ground rather than the
        // canopy; the height given is the first Y above the top blocking block.
        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        
        QualeRen.LOGGER.debug("Surface at ({}, {}) is Y={}", x, z, surfaceY);
        
        return new BlockPos(x, surfaceY, z);
    }
}
