/* Stand-in for Minecraft 1.12's open container (host API): what a player has open on the server. */
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

public abstract class Container {

    public void func_75134_a(EntityPlayer player) {
    }

    public void tick() {
    }
}
