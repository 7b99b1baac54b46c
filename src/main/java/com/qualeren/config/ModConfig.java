package com.qualeren.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Configuration for the spawn relocation mod.
 * Values can be modified in config/qualeren-common.toml
 * 
 * NOTE: The 'spawnRadius' setting ONLY affects NEW worlds.
 * Existing worlds will keep their current spawn location.
 */
public class ModConfig {
    
    /**
     * Shared builder; the static block must finish all defines before build() or the values are
     * absent from SPEC.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    
    /** Maximum block distance from origin (0,0) for new spawn location */
    public static final ForgeConfigSpec.IntValue SPAWN_RADIUS;
    
    /** Maximum attempts to find a valid spawn location */
    public static final ForgeConfigSpec.IntValue MAX_SEARCH_ATTEMPTS;
    
    /** Chunk radius around spawn to keep loaded (spawn chunks) */
    public static final ForgeConfigSpec.IntValue FORCE_LOAD_CHUNK_RADIUS;
    
    static {
        BUILDER.comment("Random Spawn Location Configuration")
               .push("spawn");
        
        // Range 100 to 10000000; radius * 2 + 1 in the finder stays within int range at the top
        // value (20000001).
        SPAWN_RADIUS = BUILDER
            .comment("Maximum distance from 0,0 on X and Z axes where spawn can be located.",
                     "Spawn will be chosen uniformly within a square from -radius to +radius.",
                     "Example: 8000 means spawn can be anywhere from -8000 to +8000 on both axes.",
                     "NOTE: Changing this value only affects NEW worlds. Existing worlds keep their spawn.")
            .defineInRange("spawnRadius", 8000, 100, 10000000);
        
        // Between 10 and 1000, so the search loop always runs at least once and a first candidate
        // always exists.
        MAX_SEARCH_ATTEMPTS = BUILDER
            .comment("Maximum number of attempts to find a valid spawn location.",
                     "Each attempt checks for non-ocean biome, solid ground, and no lava.",
                     "If exhausted, falls back to first non-lava location found, then 0,0.")
            .defineInRange("maxSearchAttempts", 100, 10, 1000);
        
        // The ticket square is (2r+1)² chunks, e.g. 25 at the default 2 and 289 at the maximum 8.
        FORCE_LOAD_CHUNK_RADIUS = BUILDER
            .comment("Radius of chunks around spawn to keep force-loaded (spawn chunks).",
                     "Vanilla uses ~2 chunks. Higher values increase memory usage.")
            .defineInRange("forceLoadChunkRadius", 2, 1, 8);
        
        // Closes the "spawn" section opened above; every key defined between push and pop sits
        // under [spawn].
        BUILDER.pop();
        
        SPEC = BUILDER.build();
    }
}
