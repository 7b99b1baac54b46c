// Stand-in for Minecraft Forge (the host, not served by any registry): a biome; its Holder's tags say which kind.
package net.minecraft.world.level.biome;

public class Biome {}
