// Stand-in for Minecraft Forge (the host, not served by any registry): the events of a level's life.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraftforge.eventbus.api.Event;

public class LevelEvent extends Event {
    private final Level level;

    public LevelEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    /** Posted for each level as it loads. */
    public static class Load extends LevelEvent {
        public Load(Level level) {
            super(level);
        }
    }

    /** Posted when a new world chooses its spawn; canceling it skips the host's own choice. */
    public static class CreateSpawnPosition extends LevelEvent {
        private final ServerLevelData settings;

        public CreateSpawnPosition(Level level, ServerLevelData settings) {
            super(level);
            this.settings = settings;
        }

        public ServerLevelData getSettings() {
            return settings;
        }
    }
}
