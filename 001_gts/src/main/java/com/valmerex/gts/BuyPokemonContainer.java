/*
 * Container for the Pokémon buy screen. On the server it reads listing_id from the opening NBT and
 * at once sends that Pokémon listing's NBT to the GUI. On the client the id is set to -1 and
 * nothing is sent.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.storage.GTSDataStorage;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class BuyPokemonContainer extends BaseContainer{
    private final int listingId;

    public BuyPokemonContainer(NBTTagCompound nbt, EntityPlayer player) {
        super(player);
        if (!isRemote()) {
            this.listingId = nbt.func_74762_e("listing_id");
            sendListingData();
        } else
            listingId = -1;
    }

    private void sendListingData() {
        NBTTagCompound nbt = new NBTTagCompound();
        GTSDataStorage.JSON.getPokeListing(listingId).writeToNBT(nbt);
        sendNBTToGui(nbt);
    }
}
