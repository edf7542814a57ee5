/*
 * Serves the item listings screen on the server side. On open it sends page one of all listings.
 * It then answers client packets asking either for a page of listings or for a listing's items to
 * be handed back to its seller. A page can be of all listings, of search matches, of the player's
 * own listings or, for admins, of the sold history. Each page request clamps the page into range
 * before fetching and ends in sendListings, which packs the listings, page and page count into one
 * NBT packet; any request left unanswered falls through to a generic error status.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.util.EnumShowListings;
import com.valmerex.gts.util.NBTTools;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class GUIItemListingsContainer extends GUICoreContainer {
    public static final int LISTING_PER_ROW = 6;
    /**
     * Three rows of six, so a page holds 18 listings; sendSearch uses this to cut its matches into
     * pages.
     */
    public static final int LISTING_PER_PAGE = LISTING_PER_ROW * 3;

    public GUIItemListingsContainer(EntityPlayer player) {
        super(player);
    }


    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        super.onPacketReceive(nbt);
        if (!isRemote() && nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("get_listings")) {
                try {
                    // An unknown show name makes valueOf throw, which lands in the catch below and
                    // ends in the error status.
                    EnumShowListings show = EnumShowListings.valueOf(nbt.func_74779_i("show"));
                    if (show == EnumShowListings.ALL) {
                        sendListings(nbt.func_74762_e("page"));
                        return;
                    } else if (show == EnumShowListings.SEARCH) {
                        String search = nbt.func_74779_i("search");
                        if (search.isEmpty()) throw new Exception("Search is empty");
                        sendSearch(search, nbt.func_74762_e("page"));
                        return;
                    } else if (show == EnumShowListings.MY) {
                        sendSelfListings(nbt.func_74762_e("page"));
                        return;
                    }else if (show == EnumShowListings.HISTORY && isAdmin()) {
                        int page = nbt.func_74762_e("page");
                        page = Math.max(1, page);

                        sendHistoryListings(page);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached whenever no branch returned, whether through an exception or an
                // unmatched show mode.
                sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
            } else if (nbt.func_74779_i("action").equals("give_item_back")) {
                try {
                    Listing listing = GTSDataStorage.JSON.getListing(nbt.func_74762_e("listing_id"));
                    // Only the seller of an existing listing gets the items; a false result from
                    // giveAll also falls through to the error status.
                    if(listing != null && listing.isSeller(getPlayer())){
                        if(listing.giveAll(getPlayer())) return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
            }
        }
    }

    private void sendSearch(String search, int page) {
        List<Listing> toSend = new ArrayList<>();
        // Search scans every active listing at once rather than one stored page, then pages the
        // matches itself.
        for (Listing listing : GTSDataStorage.JSON.getListings(0, Integer.MAX_VALUE)) {
            ItemStack stack = listing.getItemStack();
            // A match is a case-insensitive substring test on the stack's display name; empty
            // stacks are skipped.
            if (!stack.func_190926_b() && stack.func_82833_r().toLowerCase().contains(search.toLowerCase())) {
                toSend.add(listing);
            }
        }

        // With 20 matches maxPage is ceil(20 / 18) = 2, and a request for page 5 is clamped to 2,
        // giving subList(18, 20) with the last two matches.
        int maxPage = (int) Math.ceil(toSend.size() / (double) LISTING_PER_PAGE);
        // max is applied after min, so with no matches maxPage is 0 but page still becomes 1, and
        // subList(0, 0) sends an empty list.
        page = Math.max(1, Math.min(page, maxPage));

        toSend = toSend.subList(Math.max(0, LISTING_PER_PAGE * (page - 1)), Math.min(toSend.size(), LISTING_PER_PAGE * page));
        sendListings(toSend, page, maxPage);
    }

    @Override
    public void onOpened() {
        super.onOpened();
        if (!isRemote()) {
            sendListings(1);
        }
    }

    private void sendHistoryListings(int page)
    {
        int maxPage = GTSDataStorage.JSON.getMaxPageForEverSoldListings()  ;
        page = Math.max(1, Math.min(page, maxPage));
        List<Listing> listings = GTSDataStorage.JSON.getEverSoldListings(page);
        sendListings(listings, page, maxPage);
    }

    private void sendSelfListings(int page) {
        int maxPage = GTSDataStorage.JSON.getMaxPageForListingsOf(getPlayer().func_110124_au());
        page = Math.max(1, Math.min(page, maxPage));
        List<Listing> listings = GTSDataStorage.JSON.getListingsOf(getPlayer().func_110124_au(), page);
        sendListings(listings, page, maxPage);
    }


    private void sendListings(int page) {
        int maxPage = GTSDataStorage.JSON.getMaxPageForListings();
        page = Math.max(1, Math.min(page, maxPage));
        List<Listing> listings = GTSDataStorage.JSON.getListings(page);
        sendListings(listings, page, maxPage);
    }

    private void sendListings(List<Listing> listings, int page,int maxPage ){
        NBTTagCompound nbt = NBTTools.Listings2NBT(listings);
        nbt.func_74768_a("page", page);
        nbt.func_74768_a("maxPage", maxPage);
        sendNBTToGui(nbt);
    }
}
