// Stand-in for Minecraft Forge (the host, not served by any registry): the name of a level.
package net.minecraft.resources;

public record ResourceKey<T>(String m_135782_) {}
