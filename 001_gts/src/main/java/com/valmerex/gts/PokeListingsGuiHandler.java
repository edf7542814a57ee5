/*
 * Opens the Pokémon listings browser, building a new PokeListingsGui on the client and a
 * PokeListingsContainer for the player on the server. The opening NBT is unused, so any filter or
 * page state has to come through the container.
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
 * Pokémon listings use PokeListingsGui and PokeListingsContainer; items use a separate pair registered under
 * another name.
 */
class PokeListingsGuiHandler extends CustomGuiHandler {
    final GTSMod mod;

    PokeListingsGuiHandler(GTSMod mod) {this.mod = mod;}

    /**
     * Client-only through SideOnly, because GUI classes are absent from a dedicated server.
     */
    @SideOnly(Side.CLIENT)
    public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) {
        return new PokeListingsGui();
    }

    public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) {
        return new PokeListingsContainer(player);
    }
}
