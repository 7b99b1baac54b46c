// Stand-in for Minecraft Forge (the host, not served by any registry): a dimension of the world.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>("minecraft:overworld");

    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** True on a client's copy of a level. */
    public abstract boolean m_5776_();
}
