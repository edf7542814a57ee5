package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;
import com.creativemd.creativecore.common.gui.opener.CustomGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Opens the item selling screen: a new SellItemGui on the client and a SellItemContainer for the
 * player on the server. The opening NBT is ignored by both.
 */
class SellItemGuiHandler extends CustomGuiHandler {
    final GTSMod mod;

    SellItemGuiHandler(GTSMod mod) {this.mod = mod;}

    @SideOnly(Side.CLIENT)
    public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) {
        return new SellItemGui();
    }

    /**
     * A new container is built for each opening and is tied only to the given player.
     */
    public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) {
        return new SellItemContainer(player);
    }
}
