/*
 * Opens the admin screen, with a new AdminGui on the client and an AdminContainer for the player
 * on the server. The opening NBT is ignored, and admin rights are checked later in
 * AdminContainer.onOpened.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;
import com.creativemd.creativecore.common.gui.opener.CustomGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

class AdminGuiHandler extends CustomGuiHandler {
    final GTSMod mod;

    AdminGuiHandler(GTSMod mod) {this.mod = mod;}

    /**
     * SideOnly keeps this method out of the dedicated server, where GUI classes are absent.
     */
    @SideOnly(Side.CLIENT)
    public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) {
        return new AdminGui();
    }

    public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) {
        return new AdminContainer(player);
    }
}
