// Stand-in for Minecraft Forge (the host, not served by any registry): a level's chunk source and the tickets that keep chunks loaded.
package net.minecraft.server.level;

import java.util.Set;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public record ServerChunkCache(ChunkGenerator m_8481_, RandomState m_214994_, Set<Ticket> tickets) {
    public record Ticket(TicketType<?> type, ChunkPos pos, int level, Object value) {}

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int level, T value) {
        // Only records it; Minecraft's also loads the chunks.
        tickets.add(new Ticket(type, pos, level, value));
    }

    /** Removes the ticket of the same type, position, level and value, if there is one. */
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int level, T value) {
        tickets.remove(new Ticket(type, pos, level, value));
    }
}
