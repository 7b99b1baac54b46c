// Stand-in for Minecraft Forge (the host, not served by any registry): the kinds of chunk ticket.
package net.minecraft.server.level;

import net.minecraft.util.Unit;

public class TicketType<T> {
    /** The spawn area's ticket. */
    public static final TicketType<Unit> f_9442_ = new TicketType<>();
}
