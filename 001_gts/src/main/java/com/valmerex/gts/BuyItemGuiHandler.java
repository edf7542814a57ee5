/*
 * Opens the item purchase screen. The client builds BuyListingGui from the opening NBT, which
 * carries the listing data that ItemListing reads, while the server side gets a BuyItemContainer
 * built from the player alone.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;
import com.creativemd.creativecore.common.gui.opener.CustomGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

class BuyItemGuiHandler extends CustomGuiHandler {
    final GTSMod mod;

    BuyItemGuiHandler(GTSMod mod) {this.mod = mod;}

    @SideOnly(Side.CLIENT)
    public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) {
        // Both sides get a new instance on each opening, so no amount or cooldown carries over.
        return new BuyListingGui(GTSMod.GTS_BUY_ITEM, nbt);
    }

    public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) {
        return new BuyItemContainer(player);
    }
}
