/*
 * Server side of the Pokémon purchase screen: on construction it reads the listing id from the
 * opening NBT and sends that listing's NBT to the GUI.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.core.storage.GTSDataStorage;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class GUIBuyPokemonContainer extends GUICoreContainer {

    private final int listing_id;

    public GUIBuyPokemonContainer(NBTTagCompound nbt, EntityPlayer player) {
        super(player);
        // Only the server copy reads the id and sends the listing; the client copy stores -1.
        if (!isRemote()) {
            listing_id = nbt.func_74762_e("listing_id");
            sendListingToClient();
        } else
            listing_id = -1;
    }

    private void sendListingToClient() {
        NBTTagCompound nbt = new NBTTagCompound();
        PokeListing listing = GTSDataStorage.JSON.getPokeListing(listing_id);
        // A listing that is gone sends nothing, and the screen stays without a card.
        if (listing == null) return;
        listing.writeToNBT(nbt);
        sendNBTToGui(nbt);
    }

}
