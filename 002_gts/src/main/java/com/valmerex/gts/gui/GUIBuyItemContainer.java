/*
 * Server side of the item purchase screen, which acts on the buy_listing and unlist_listing
 * requests sent by GUIBuyItem. A purchase passes a per-container cooldown and several checks
 * before Listing.buy, and then the remaining count is sent back so the screen can update or close.
 * Unlisting requires admin rights or being the seller. Each request ends with a status message to
 * the player.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class GUIBuyItemContainer extends GUICoreContainer {

    /**
     * Ticks between purchases; GUIBuyItem also reads it for its button cooldown.
     */
    protected static final int BUY_COOLDOWN = 20;

    private int buyCooldown = 0;

    public GUIBuyItemContainer(EntityPlayer player) {
        super(player);
    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        super.onPacketReceive(nbt);
        if (isRemote() || !nbt.func_74764_b("action")) return;
        if (nbt.func_74779_i("action").equals("buy_listing")) {
            if (buyListing(nbt.func_74762_e("listing_id"), nbt.func_74762_e("amount")))
                sendStatusMessage("listing_bought", ChatFormatting.GREEN);
            else
                sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
        } else if (nbt.func_74779_i("action").equals("unlist_listing")) {
            if (removeListing(nbt.func_74762_e("listing_id")))
                sendStatusMessage("listing_unlisted", ChatFormatting.GREEN);
            else
                sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
        }
    }

    private boolean removeListing(int id) {
        Listing listing = GTSDataStorage.JSON.getListing(id);
        if (listing == null || !canEdit(listing))
            return false;
        // A seller gets the whole stack back through giveAll, and the method reports success
        // without saving. An admin instead marks the listing inactive, and the result is that of
        // saveListing.
        if (listing.isSeller(getPlayer())) {
            listing.giveAll(getPlayer());
            return true;
        }
        listing.setActive(false);
        return GTSDataStorage.JSON.saveListing(listing);
    }

    private boolean buyListing(int listingId, int amount) {
        if (buyCooldown > 0)
            return false;
        // The cooldown is set before any check, so a rejected request also blocks the next one for
        // 20 ticks.
        buyCooldown = BUY_COOLDOWN;
        Listing listing = GTSDataStorage.JSON.getListing(listingId);
        // Rejects a non-positive amount, a missing or mismatched listing, and an amount above the
        // remaining count before Listing.buy runs. For example, asking for 10 from a listing of 8
        // fails here.
        if (amount <= 0 || listing == null || listing.getId() != listingId || listing.getCount() < amount || !listing.buy(getPlayer(), amount)) {
            GTSMod.LOGGER.warn("WARNING: Unusal behaviur detected from player {} buying listing {}", getPlayer().func_70005_c_(), (listing != null ? listing.getId() : "NULL"));
            return false;
        }
        sendInfo();
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "update_listing");
        // The remaining count after the purchase; 0 makes the screen go back.
        nbt.func_74768_a("amount", listing.getCount());
        sendNBTToGui(nbt);

        return true;
    }

    public boolean canEdit(Listing listing) {
        return isAdmin() || listing.isSeller(getPlayer());
    }

    @Override
    public void createControls() {
        super.createControls();
        addPlayerSlotsToContainer(player, 108, 180);
    }

    @Override
    public void onTick() {
        super.onTick();
        if (buyCooldown > 0) buyCooldown--;
    }
}
