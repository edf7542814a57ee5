/* Stand-in for Minecraft 1.12's server-side player (host API): op level, open container, chat to its client. */
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public final MinecraftServer field_71133_b;
    public Container field_71070_bA;
    public int opLevel;
    /** The game client this player plays on. */
    public Minecraft client;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, String name, UUID uuid) {
        super(world, name, uuid, new InventoryPlayer());
        this.field_71133_b = server;
    }

    public WorldServer func_71121_q() {
        return (WorldServer) field_70170_p;
    }

    public void func_145747_a(ITextComponent message) {
        if (client != null) client.chat.add(message.func_150260_c());
    }

    public boolean func_70003_b(int permissionLevel, String commandName) {
        return opLevel >= permissionLevel;
    }

    /** Closes the open container, as when the player leaves a screen. */
    public void func_71053_j() {
        Container open = field_71070_bA;
        field_71070_bA = null;
        if (open != null) open.func_75134_a(this);
    }
}
