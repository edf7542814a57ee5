/*
 * Server-side container for the item buy screen. On top of the base actions it handles buy_listing
 * and unlist_listing packets, replying with a status message for each. Buying is throttled by a
 * tick counter that onTick counts down. A successful buy sends the new balance and the listing's
 * remaining count back to the GUI.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class BuyItemContainer extends BaseContainer {
    /**
     * Ticks left before another buy is accepted; 0 means a buy can go through.
     */
    private int cooldown = 0;

    public BuyItemContainer(EntityPlayer player) {
        super(player);
    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        // super runs first, so base actions such as open_buy_screen are handled here as well.
        super.onPacketReceive(nbt);
        if (isRemote()) return;
        if (nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("buy_listing")) {
                if (buyListing(nbt.func_74762_e("listing_id"), nbt.func_74762_e("amount")))
                    sendStatus("listing_bought", ChatFormatting.GREEN);
                else
                    sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
            } else if (nbt.func_74779_i("action").equals("unlist_listing")) {
                if (unlistListing(nbt.func_74762_e("listing_id")))
                    sendStatus("listing_unlisted", ChatFormatting.GREEN);
                else
                    sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
            }
        }
    }

    /**
     * Only admins or the seller may unlist. For the seller, the inactive listing is saved before
     * its items are handed back, so nothing is returned if the save fails. An admin who isn't the
     * seller only deactivates and saves it.
     */
    private boolean unlistListing(int listingId) {
        Listing listing = GTSDataStorage.JSON.getListing(listingId);
        if (listing == null) return false;
        if (!canEdit(listing)) return false;
        if(listing.isSeller(getPlayer())) {
            listing.setActive(false);
            if (!GTSDataStorage.JSON.saveListing(listing)) return false;
            listing.giveAll(getPlayer());
            return true;
        }
        listing.setActive(false);
        return GTSDataStorage.JSON.saveListing(listing);
    }

    private boolean buyListing(int listingId, int amount) {
        // Every attempt restarts the 20-tick cooldown, even one that then fails. At Minecraft's 20
        // ticks per second, a second request within about a second returns false.
        if (cooldown > 0) return false;
        else cooldown = COOLDOWN_TICKS;
        Listing listing = GTSDataStorage.JSON.getListing(listingId);
        if (listing == null || listing.getId() != listingId) {
            GTSMod.LOGGER.warn("WARNING: Unusal behaviur detected from player {} buying listing {}", getPlayer().func_70005_c_(), listing != null ? listing.getId() : "NULL");
            return false;
        }
        // A request for more than the listing holds is refused and logged.
        if (listing.getCount() < amount) {
            GTSMod.LOGGER.warn("WARNING: Unusal behaviur detected from player {} buying listing {}", getPlayer().func_70005_c_(), listing.getId());
            return false;
        }
        if (listing.buy(getPlayer(), amount)) {
            sendInfo();
            NBTTagCompound nbt = new NBTTagCompound();
            nbt.func_74778_a("action", "update_listing");
            // The client is told the count left after the purchase so it can update the open
            // screen.
            nbt.func_74768_a("amount", listing.getCount());
            sendNBTToGui(nbt);
            return true;
        }
        GTSMod.LOGGER.warn("WARNING: Unusal behaviur detected from player {} buying listing {}", getPlayer().func_70005_c_(), listing.getId());
        return false;
    }

    public boolean canEdit(Listing listing) {
        return isPlayerAdmin() || listing.isSeller(getPlayer());
    }

    @Override
    public void createControls() {
        super.createControls();
        addPlayerSlotsToContainer(player, 108, 180);
    }

    protected static final int COOLDOWN_TICKS = 20;


    @Override
    public void onTick() {
        super.onTick();
        if (cooldown > 0) cooldown--;
    }
}
