/*
 * Opens the item listings browser: a new ItemListingsGui on the client and an
 * ItemListingsContainer for the player on the server. Neither one reads the opening NBT.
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
 * Item listings use ItemListingsGui; Pokémon listings use PokeListingsGui, so keep the two handlers
 * distinct.
 */
class ItemListingsGuiHandler extends CustomGuiHandler {
    final GTSMod mod;

    ItemListingsGuiHandler(GTSMod mod) {this.mod = mod;}

    /**
     * SideOnly removes this method on a dedicated server, so only the client builds the GUI.
     */
    @SideOnly(Side.CLIENT)
    public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) {
        return new ItemListingsGui();
    }

    public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) {
        return new ItemListingsContainer(player);
    }
}
