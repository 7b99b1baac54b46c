// Stand-in for Minecraft Forge (the host, not served by any registry): a biome by its tags.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record Holder<T>(Set<TagKey<T>> tags) {
    public boolean m_203656_(TagKey<T> tag) {
        return tags.contains(tag);
    }
}
