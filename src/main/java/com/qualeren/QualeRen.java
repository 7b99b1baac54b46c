package com.qualeren;

import com.qualeren.events.ServerWorldEvents;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Main mod class for QualeRen.
 * 
 * This Forge server-side mod ensures new worlds spawn in random non-ocean biomes
 * with a configurable radius from the origin.
 */
@Mod(QualeRen.MOD_ID)
public class QualeRen {
    
    public static final String MOD_ID = "qualeren";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);
    
    public QualeRen() {
        LOGGER.info("QualeRen initializing...");
        
        // The file name is given explicitly so the spawn settings land in
        // qualeren-common.toml; the static initializer of ModConfig builds SPEC on
        // first access here.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, com.qualeren.config.ModConfig.SPEC, "qualeren-common.toml");
        
        // An instance is registered, so the non-static @SubscribeEvent methods of
        // ServerWorldEvents are the ones picked up.
        MinecraftForge.EVENT_BUS.register(new ServerWorldEvents());
        
        LOGGER.info("QualeRen initialized successfully");
    }
}
