// Stand-in for Minecraft Forge (the host, not served by any registry): the base of the events posted on the bus.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    /**
     * Every event takes this; Forge throws for one not cancelable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
