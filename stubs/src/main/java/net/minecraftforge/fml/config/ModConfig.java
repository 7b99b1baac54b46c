// Stand-in for Minecraft Forge (the host, not served by any registry): the kinds of mod config.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
