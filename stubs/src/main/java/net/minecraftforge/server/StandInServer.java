// Stand-in for Minecraft Forge (the host, not served by any registry): the server that loads the
// mod and runs one world, in place of the real game server.
package net.minecraftforge.server;

import com.qualeren.QualeRen;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;

public class StandInServer {
    /** Arguments: the world folder and the seed. */
    public static void main(String[] args) throws IOException {
        // log4j's default shows errors only; the mod's INFO lines are part of a run
        System.setProperty("log4j2.level", "INFO");
        File world = new File(args[0]);
        long seed = Long.parseLong(args[1]);
        boolean newWorld = !world.exists();

        new QualeRen();

        DimensionDataStorage storage = new DimensionDataStorage(new File(world, "data"));
        ServerLevel overworld = new ServerLevel(Level.f_46428_, seed, storage, new BiomeSource());
        ServerLevel nether = new ServerLevel(new ResourceKey<>("minecraft:the_nether"), seed, storage, new BiomeSource());

        // When nothing cancels it, the host's own spawn stays at 0,0
        if (newWorld) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.CreateSpawnPosition(overworld, overworld.levelData));
        }
        // Minecraft's server also loads the End; only two levels load here.
        for (ServerLevel level : List.of(overworld, nether)) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
        storage.save();

        BlockPos spawn = overworld.m_220360_();
        Set<ServerChunkCache.Ticket> tickets = overworld.m_7726_().tickets();
        System.out.printf("Overworld spawn: (%d, %d, %d)%n", spawn.m_123341_(), spawn.m_123342_(), spawn.m_123343_());
        System.out.printf("Spawn chunk tickets: %d around chunk (%d, %d)%n", tickets.size(),
            Math.round(tickets.stream().mapToInt(ticket -> ticket.pos().f_45578_).average().orElse(0)),
            Math.round(tickets.stream().mapToInt(ticket -> ticket.pos().f_45579_).average().orElse(0)));
    }
}
