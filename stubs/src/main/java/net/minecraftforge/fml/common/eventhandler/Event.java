/* Stand-in for Forge's event base (host API); no listener here cancels an event. */
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    public boolean isCanceled() {
        return false;
    }
}
