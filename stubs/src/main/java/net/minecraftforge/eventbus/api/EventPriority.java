// Stand-in for Minecraft Forge (the host, not served by any registry): the order in which listeners are called, first to last.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    NORMAL
}
