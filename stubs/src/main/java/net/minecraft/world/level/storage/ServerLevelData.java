// Stand-in for Minecraft Forge (the host, not served by any registry): the settings of a level, its spawn among them.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public class ServerLevelData {
    /** A new level's spawn is the origin. */
    public BlockPos spawn = BlockPos.f_121853_;

    public void m_7250_(BlockPos pos, float angle) {
        spawn = pos;
    }
}
