// Stand-in for Minecraft Forge (the host, not served by any registry): the kinds of surface height.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
