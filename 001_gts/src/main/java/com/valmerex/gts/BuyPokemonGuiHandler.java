/*
 * Opens the Pokémon purchase screen. Unlike the item version, the opening NBT goes to the
 * server-side BuyPokemonContainer, while BuyPokemonGui is built without it and gets no listing
 * data from that NBT.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;
import com.creativemd.creativecore.common.gui.opener.CustomGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

class BuyPokemonGuiHandler extends CustomGuiHandler {
    final GTSMod mod;

    BuyPokemonGuiHandler(GTSMod mod) {this.mod = mod;}

    /**
     * Client-only through SideOnly, so the server never loads the GUI class.
     */
    @SideOnly(Side.CLIENT)
    public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) {
        return new BuyPokemonGui();
    }

    public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) {
        return new BuyPokemonContainer(nbt, player);
    }
}
