/*
 * Builds the ad placement screen on the client and its container on the server each time the GUI
 * opens. Each call returns a new instance, so nothing typed into an earlier placement screen
 * carries over.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;
import com.creativemd.creativecore.common.gui.opener.CustomGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Ad placement screen paired with PlaceAdContainer. Neither receives the opening nbt, only the
 * player.
 */
class PlaceAdGuiHandler extends CustomGuiHandler {
    final GTSMod mod;

    PlaceAdGuiHandler(GTSMod mod) {this.mod = mod;}

    /**
     * SideOnly keeps this client GUI class out of the dedicated server.
     */
    @SideOnly(Side.CLIENT)
    public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) {
        return new PlaceAdGui();
    }

    public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) {
        return new PlaceAdContainer(player);
    }
}
