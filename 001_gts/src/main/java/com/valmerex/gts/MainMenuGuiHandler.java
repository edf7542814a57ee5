/*
 * Opens the main menu: the client gets a new MainMenuGui and the server a MainMenuContainer for
 * the player. The opening NBT is unused, and each opening builds fresh instances.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;
import com.creativemd.creativecore.common.gui.opener.CustomGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

class MainMenuGuiHandler extends CustomGuiHandler {
    final GTSMod mod;

    MainMenuGuiHandler(GTSMod mod) {this.mod = mod;}

    @SideOnly(Side.CLIENT)
    public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) {
        return new MainMenuGui();
    }

    /**
     * Built from the player alone, so every opening of the menu starts with new container state.
     */
    public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) {
        return new MainMenuContainer(player);
    }
}
