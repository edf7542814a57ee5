/*
 * Serves item listings to the GUI in pages, and runs only on the server side of the container.
 * When the container opens, it sends page 1 of all listings. A "get_listings" packet picks a tab
 * (all, search, own or sold history) and sends the matching page. A "give_item_back" packet acts
 * on one listing. Each page goes through sendListings, which adds the clamped page and the total
 * page count to the serialized listings. Any path that fails or matches nothing ends in a
 * "something_went_wrong" status.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.util.NBTTools;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemListingsContainer extends BaseContainer {

    /**
     * Number of listings shown in the main menu preview; MainMenuContainer reads it.
     */
    public static final int PREVIEW_LISTINGS_COUNT = 6;
    /**
     * Listings per page, used only to slice search results here.
     */
    public static final int PAGE_SIZE = 18;

    public ItemListingsContainer(EntityPlayer player) {
        super(player);
    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        super.onPacketReceive(nbt);
        if(!isRemote()) {
            if (nbt.func_74764_b("action")) {
                if(nbt.func_74779_i("action").equals("get_listings")){
                    try {
                        ListingTab listingTab = ListingTab.parse(nbt.func_74779_i("show"));

                        if (listingTab == ListingTab.ALL) {
                            sendAllListings(nbt.func_74762_e("page"));
                            return;
                        }else if (listingTab == ListingTab.SEARCH) {
                            String s = nbt.func_74779_i("search");
                            if(s.isEmpty()) {
                                // Throwing sends control to the catch below, so an empty search
                                // gets the same failure status as any other error.
                                throw new Exception("Search is empty");
                            }
                            searchListings(s, nbt.func_74762_e("page"));
                            return;
                        }else if (listingTab == ListingTab.MY) {
                            sendMyListings(nbt.func_74762_e("page"));
                            return;
                        }else if (listingTab == ListingTab.HISTORY && isPlayerAdmin()) {
                            sendHistoryListings(Math.max(1, nbt.func_74762_e("page")));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
                }else if (nbt.func_74779_i("action").equals("give_item_back")) {
                    try {
                        Listing listing = GTSDataStorage.JSON.getListing(nbt.func_74762_e("listing_id"));
                        // This returns quietly only when the listing exists, the player owns it
                        // and giveAll succeeds. Any other outcome reports a failure.
                        if (listing != null && listing.isSeller(getPlayer()) && listing.giveAll(getPlayer()))
                            return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
                }
            }
        }
    }

    private void searchListings(String s, int page){
        List<Listing> result = new ArrayList<>();
        // Search loads every listing and filters them in memory, instead of asking storage for a
        // single page.
        List<Listing> all = GTSDataStorage.JSON.getListings(0, Integer.MAX_VALUE);
        for (Listing listing : all) {
            ItemStack copy = listing.getItemStack();
            if(copy.func_190926_b())
                continue;
            // Matching is a case-insensitive substring test on the item's display name.
            if(copy.func_82833_r().toLowerCase().contains(s.toLowerCase()))
                result.add(listing);
        }
        // Example: 40 matches give ceil(40/18) = 3 pages, and a request for page 5 becomes page 3
        // with slice 36..40. With no matches, maxPage is 0, page becomes 1 and subList(0, 0) is
        // empty.
        int maxPage = (int) Math.ceil(result.size() / (double) PAGE_SIZE);
        page = Math.max(1, Math.min(page, maxPage));
        sendListings(result.subList(Math.max(0, PAGE_SIZE * (page - 1)), Math.min(result.size(), PAGE_SIZE * page)), page, maxPage);
    }

    @Override
    public void onOpened() {
        super.onOpened();
        if(!isRemote())
            sendAllListings(1);
    }

    private void sendHistoryListings(int page){
        int maxPage = GTSDataStorage.JSON.getMaxPageForEverSoldListings();
        // Applying min before max keeps page at least 1 even when maxPage is 0.
        page = Math.max(1, Math.min(page, maxPage));

        sendListings(GTSDataStorage.JSON.getEverSoldListings(page), page, maxPage);
    }

    private void sendMyListings(int page){
        int maxPage = GTSDataStorage.JSON.getMaxPageForListingsOf(getPlayer().func_110124_au());
        page = Math.max(1, Math.min(page, maxPage));

        sendListings(GTSDataStorage.JSON.getListingsOf(getPlayer().func_110124_au(), page), page, maxPage);
    }

    private void sendAllListings(int page) {
        int maxPage = GTSDataStorage.JSON.getMaxPageForListings();
        page = Math.max(1, Math.min(page, maxPage));

        sendListings(GTSDataStorage.JSON.getListings(page), page, maxPage);
    }

    /**
     * The page number sent back is the clamped one, so the GUI may get a different page than it
     * asked for.
     */
    private void sendListings(List<Listing> listings, int page, int maxPage) {
        NBTTagCompound nbt = NBTTools.Listings2NBT(listings);
        nbt.func_74768_a("page", page);
        nbt.func_74768_a("maxPage", maxPage);
        sendNBTToGui(nbt);
    }

}
