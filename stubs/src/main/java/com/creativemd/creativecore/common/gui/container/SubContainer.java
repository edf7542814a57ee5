/* Stand-in for CreativeCore's server-side screen half (host API). Packets sent before the screen is on its way to the
 * client (from a constructor) wait until it is; all go through the player's connection, in order, from any thread. */
package com.creativemd.creativecore.common.gui.container;

import java.util.ArrayList;
import java.util.List;

import com.creativemd.creativecore.common.gui.controls.container.ContainerControl;
import com.creativemd.creativecore.common.gui.mc.GuiContainerSub;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public abstract class SubContainer {
    public EntityPlayer player;
    public List<ContainerControl> controls = new ArrayList<>();
    private List<NBTTagCompound> waiting = new ArrayList<>();

    public SubContainer(EntityPlayer player) {
        this.player = player;
    }

    public EntityPlayer getPlayer() {
        return player;
    }

    public boolean isRemote() {
        return player.field_70170_p.field_72995_K;
    }

    public void createControls() {
    }

    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onTick() {
    }

    public void onPacketReceive(NBTTagCompound nbt) {
    }

    public void sendNBTToGui(NBTTagCompound nbt) {
        if (isRemote()) return;
        NBTTagCompound sent = (NBTTagCompound) nbt.copy();
        synchronized (this) {
            if (waiting != null) {
                waiting.add(sent);
                return;
            }
        }
        Minecraft client = ((EntityPlayerMP) player).client;
        client.func_152344_a(() -> {
            if (client.field_71462_r instanceof GuiContainerSub && ((GuiContainerSub) client.field_71462_r).gui.serverContainer == this)
                ((GuiContainerSub) client.field_71462_r).gui.receiveContainerPacket(sent);
        });
    }

    /** Sends the packets that waited for the screen to be on its way. */
    public void screenSent() {
        List<NBTTagCompound> sent;
        synchronized (this) {
            sent = waiting;
            waiting = null;
        }
        sent.forEach(this::sendNBTToGui);
    }
}
