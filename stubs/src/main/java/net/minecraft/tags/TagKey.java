// Stand-in for Minecraft Forge (the host, not served by any registry): the name of a group of biomes.
package net.minecraft.tags;

public record TagKey<T>(String location) {}
