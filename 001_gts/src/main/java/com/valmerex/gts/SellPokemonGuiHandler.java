package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;
import com.creativemd.creativecore.common.gui.opener.CustomGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Opens the Pokémon selling screen. The client gets a new SellPokemonGui, and the server side gets
 * a GtsServerHandler built for the player as its container; the opening NBT is unused.
 */
class SellPokemonGuiHandler extends CustomGuiHandler {
    final GTSMod mod;

    SellPokemonGuiHandler(GTSMod mod) {this.mod = mod;}

    @SideOnly(Side.CLIENT)
    public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) {
        return new SellPokemonGui();
    }

    /**
     * GtsServerHandler stands in as the SubContainer for this screen.
     */
    public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) {
        return new GtsServerHandler(player);
    }
}
