// Stand-in for Minecraft Forge (the host, not served by any registry): the value of a ticket that carries none.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
