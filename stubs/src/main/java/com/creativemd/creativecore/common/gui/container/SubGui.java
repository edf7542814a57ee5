/* Stand-in for CreativeCore's client screen (host API): paired with a SubContainer on the server; packets between the
 * two go through the player's connection and reach only the pair they were sent for. */
package com.creativemd.creativecore.common.gui.container;

import com.creativemd.creativecore.common.gui.mc.ContainerSub;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public abstract class SubGui extends GuiParent {
    public SubContainer container;
    /** The container on the server this screen was opened with. */
    public SubContainer serverContainer;

    public SubGui(int width, int height) {
        super("gui", 0, 0, width, height);
    }

    public void createControls() {
    }

    public void receiveContainerPacket(NBTTagCompound nbt) {
    }

    public void closeGui() {
        mc.field_71439_g.func_71053_j();
    }

    public void sendPacketToServer(NBTTagCompound nbt) {
        EntityPlayerMP player = mc.field_71439_g.serverPlayer;
        NBTTagCompound sent = (NBTTagCompound) nbt.copy();
        SubContainer target = serverContainer;
        player.field_71133_b.func_152344_a(() -> {
            if (player.field_71070_bA instanceof ContainerSub && ((ContainerSub) player.field_71070_bA).sub == target)
                target.onPacketReceive(sent);
        });
    }
}
