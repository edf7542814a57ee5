/*
 * Server side of the listings browser. Each "get_pokemons" request names a tab and a page. The
 * matching page is fetched from storage, its number clamped to the available range, and sent back
 * to the screen along with page and maxPage. Opening the container pushes page 1 of all listings
 * at once. Search is filtered here by matching the query against each listing's description; the
 * other tabs rely on storage paging.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.util.NBTTools;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class PokeListingsContainer extends BaseContainer {
    public static final int PAGE_SIZE = 4;

    public PokeListingsContainer(EntityPlayer player) {
        super(player);

    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        super.onPacketReceive(nbt);

        if (!isRemote() && nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("get_pokemons")) {
                try {
                    ListingTab tab = ListingTab.parse(nbt.func_74779_i("show"));

                    if (tab == ListingTab.ALL) {
                        sendAllPage(nbt.func_74762_e("page"));
                    } else if (tab == ListingTab.SEARCH) {
                        String text = nbt.func_74779_i("search");

                        if (text.isEmpty()) {
                            // An empty query is turned into an exception, so it ends in the catch
                            // and produces the "something_went_wrong" status.
                            throw new Exception("Search is empty");
                        }

                        sendSearchPage(text, nbt.func_74762_e("page"));
                    } else if (tab == ListingTab.MY) {
                        sendMyPage(nbt.func_74762_e("page"));
                    } else if (tab == ListingTab.HISTORY && isPlayerAdmin()) {
                        sendHistoryPage(Math.max(1, nbt.func_74762_e("page")));
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
                }
            }
        }
    }

    @Override
    public void onOpened() {
        super.onOpened();

        if (!isRemote())
            sendAllPage(1);
    }

    private void sendSearchPage(String search, int page) {
        List<PokeListing> list = new ArrayList<>();
        // Loads every stored listing and filters case-insensitively on its description, so each
        // search is a pass over all listings.
        for (PokeListing listing : GTSDataStorage.JSON.getPokeListings(0, Integer.MAX_VALUE)) {
            if (describePokemon(listing.getPokemon()).toLowerCase().contains(search.toLowerCase())) {
                list.add(listing);
            }
        }

        // Ceiling division. 9 matches give 2 full pages plus 1, so 3 pages; 0 matches give 0
        // pages.
        int pages = list.size() / PAGE_SIZE + (list.size() % PAGE_SIZE > 0 ? 1 : 0);
        // Clamps the page into 1..pages. With 0 pages the outer max wins and the page becomes 1,
        // and the sublist below is then empty.
        page = Math.max(1, Math.min(page, pages));
        // Slices the requested page. For example, page 3 of 9 matches covers indexes 8 up to 9, a
        // single listing.
        list = list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE));
        sendListingsPage(list, page, pages);
    }

    private void sendHistoryPage(int page) {
        int maxPage = GTSDataStorage.JSON.getMaxPageForSoldPokeListings();
        page = Math.max(1, Math.min(page, maxPage));
        sendListingsPage(GTSDataStorage.JSON.getSoldPokeListings(page), page, maxPage);
    }

    private void sendMyPage(int page) {
        int maxPage = GTSDataStorage.JSON.getMaxPageForPokeListingsOf(getPlayer().func_110124_au());
        page = Math.max(1, Math.min(page, maxPage));
        sendListingsPage(GTSDataStorage.JSON.getPokeListingsOf(getPlayer().func_110124_au(), page), page, maxPage);
    }

    private void sendAllPage(int page) {
        int maxPage = GTSDataStorage.JSON.getMaxPageForPokeListings();
        page = Math.max(1, Math.min(page, maxPage));
        sendListingsPage(GTSDataStorage.JSON.getPokeListings(page), page, maxPage);
    }

    private void sendListingsPage(List listings, int page, int pages) {
        NBTTagCompound nbt = NBTTools.PokeListings2NBT(listings);
        nbt.func_74768_a("page", page);
        nbt.func_74768_a("maxPage", pages);
        sendNBTToGui(nbt);
    }
}
