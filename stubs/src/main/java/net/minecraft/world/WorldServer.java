/* Stand-in for Minecraft 1.12's server world (host API): each tick, players pick up the items they dropped. */
package net.minecraft.world;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer func_73046_m() {
        return server;
    }

    public void func_72835_b() {
        for (EntityItem item : droppedItems.toArray(new EntityItem[0])) {
            EntityPlayerMP player = server.func_184103_al().func_152612_a(item.func_145800_j());
            if (item.tickPickup() && player != null && player.func_191521_c(item.func_92059_d())) droppedItems.remove(item);
        }
    }
}
