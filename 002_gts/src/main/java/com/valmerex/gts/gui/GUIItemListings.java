/*
 * Shows the GTS item listings as a grid of cards, paged and filtered by view: all listings, a
 * search, the player's own listings or, for admins, the history. Button and search callbacks only
 * change the view and page fields and then call updateListings, which sends a get_listings
 * request. The server's reply arrives in receiveContainerPacket, which rebuilds the card panel and
 * takes page and maxPage from it. onTick then derives the enabled and visible state of the
 * navigation controls from those fields.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.core.Listing;
import com.valmerex.gts.gui.controls.GuiIconButtonExtended;
import com.valmerex.gts.gui.controls.GuiLabelResizable;
import com.valmerex.gts.gui.controls.GuiPanelExtended;
import com.valmerex.gts.gui.controls.GuiTextfieldExtended;
import com.valmerex.gts.gui.controls.ItemListingCardControl;
import com.valmerex.gts.util.EnumShowListings;
import com.valmerex.gts.util.NBTTools;
import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;

public class GUIItemListings extends GUICore {

    /**
     * Holds only the listing cards, so it can be cleared and refilled on each reply without
     * touching the other controls.
     */
    private GuiPanelExtended listingsPanel;

    private GuiLabelResizable pageLabel, nothingFoundLabel;
    private GuiIconButtonExtended prevPageButton, nextPageButton, searchButton, showAllListingsButton, showMyListingsButton, showHistoryButton;
    private GuiTextfield searchField;

    /**
     * Both start at 1 and are replaced by the server's values after each listings reply.
     */
    private int page = 1, maxPage = 1;
    private EnumShowListings showListings = EnumShowListings.ALL;

    public GUIItemListings() {
        super("gts.item_listings");
    }

    @Override
    public void onTick() {
        // Control states are recomputed every tick from page, maxPage, showListings and the
        // server-sent isAdmin flag, so callbacks only need to change those fields.
        super.onTick();
        pageLabel.setCaption(I18n.func_135052_a("gui.gts.page", page, maxPage));
        prevPageButton.setEnabled(page > 1);
        nextPageButton.setEnabled(page < maxPage);
        showAllListingsButton.enabled = showListings != EnumShowListings.ALL;
        searchField.visible = showListings == EnumShowListings.ALL || showListings == EnumShowListings.SEARCH;
        searchButton.visible = searchField.visible;
        showMyListingsButton.enabled = showListings != EnumShowListings.MY;
        // isAdmin comes from the info packet, so the history button stays hidden until that packet
        // has arrived and marks the player as an admin.
        if(isAdmin){
            showHistoryButton.visible = true;
            showHistoryButton.enabled = showListings != EnumShowListings.HISTORY;
        } else {
            showHistoryButton.visible = false;
        }
    }

    @Override
    public void createControls() {
        super.createControls();

        // Hidden until a reply with an empty listing list arrives.
        controls.add(nothingFoundLabel = new GuiLabelResizable(I18n.func_135052_a("gts.nothing_found"), this, height / 2, 1.0f));
        nothingFoundLabel.visible = false;

        // Covers the whole window and is added before the navigation buttons.
        controls.add(listingsPanel = new GuiPanelExtended("listings", 0, 0, width, height));

        // Add listing button
        controls.add(new GuiIconButtonExtended("add_listing", width / 2 + 35, height - 20, 50, 10, () -> GuiHandler.openGui("gts.sell_item", new NBTTagCompound()))
                .setIcon(getTexture("icons"), 0, 82, 77, 16, true, true, false).withCaption(I18n.func_135052_a("gts.add_listing")).setCaptionScale(0.6f));

        controls.add(pageLabel = new GuiLabelResizable("", width / 2 - 55, height - 17, 0.8f));
        controls.add(prevPageButton = (GuiIconButtonExtended) new GuiIconButtonExtended("prev_page", 10, height - 24, 10, 10, () -> {
            // Repeats the limit that onTick enforces by disabling the button, so a click on page 1
            // or the last page sends no request.
            if (page > 1) {
                page--;
                updateListings();
            }
        }).setIcon(getTexture("icons"), 64, 32, 16, 16, false, true, false).setCustomTooltip(I18n.func_135052_a("gts.prev_page")));
        controls.add(nextPageButton = (GuiIconButtonExtended) new GuiIconButtonExtended("next_page", width - 25, height - 24, 10, 10, () -> {
            if (page < maxPage) {
                page++;
                updateListings();
            }
        }).setIcon(getTexture("icons"), 96, 32, 16, 16, false, true, false).setCustomTooltip(I18n.func_135052_a("gts.next_page")));

        controls.add((searchField = (GuiTextfield) new GuiTextfieldExtended("", 40, 7, 100, 10, text -> {
            // Any text entry switches to the search view on page 1; the callback ignores its
            // argument because updateListings reads the field directly.
            showListings = EnumShowListings.SEARCH;
            page = 1;
            updateListings();
        }).setCustomTooltip(I18n.func_135052_a("gts.search"))));
        controls.add((searchButton = (GuiIconButtonExtended) new GuiIconButtonExtended("search_button", 145, 7, 10, 10, () -> {
            showListings = EnumShowListings.SEARCH;
            page = 1;
            updateListings();
        }).setIcon(getTexture("icons"), 96, 0, 16, 16, true, true, false).setCustomTooltip(I18n.func_135052_a("gts.search"))));

        controls.add((showAllListingsButton = (GuiIconButtonExtended) new GuiIconButtonExtended("show_all_button", 245, 5, 14, 14, () -> {
            showListings = EnumShowListings.ALL;
            page = 1;
            updateListings();
        }).setIcon(getTexture("icons"), 0, 128, 32, 32, true, false, false).setPressedAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.all_listings"))));
        controls.add((showMyListingsButton = (GuiIconButtonExtended) new GuiIconButtonExtended("show_my_button", 260, 5, 14, 14, () -> {
            showListings = EnumShowListings.MY;
            page = 1;
            updateListings();
        }).setIcon(getTexture("icons"), 64, 128, 32, 32, true, false, false).setPressedAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.my_listings"))));
        controls.add((showHistoryButton = (GuiIconButtonExtended) new GuiIconButtonExtended("show_history_button", 275, 5, 14, 14, () -> {
            showListings = EnumShowListings.HISTORY;
            page = 1;
            updateListings();
        }).setIcon(getTexture("icons"), 128, 128, 32, 32, true, false, false).setPressedAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.history"))));
    }

    /**
     * Builds a "get_listings" request with the current page and the view's enum name. A new view
     * starts on page 1, and the server's reply sets it.
     */
    private void updateListings() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "get_listings");
        if (showListings == EnumShowListings.SEARCH) {
            // An empty search falls back to the all view and recurses once; the all branch does
            // not recurse, so the call ends there.
            if (searchField.text.isEmpty()) {
                showListings = EnumShowListings.ALL;
                updateListings();
                return;
            } else {
                nbt.func_74778_a("search", searchField.text);
            }
        } else if (showListings == EnumShowListings.ALL) {
            // Returning to the all view clears any leftover search text.
            searchField.text = "";
        }
        nbt.func_74768_a("page", page);
        // The view travels as its enum constant name, and the page is sent unchanged.
        nbt.func_74778_a("show", showListings.name());
        sendPacketToServer(nbt);
    }

    @Override
    public void receiveContainerPacket(NBTTagCompound nbt) {
        super.receiveContainerPacket(nbt);
        if (nbt.func_74764_b("listings")) {
            // Only replies carrying a listings key rebuild the panel; info and status packets are
            // left to the superclass.
            listingsPanel.controls.clear();
            List<Listing> listings = NBTTools.NBT2Listings(nbt);

            int i = 0;
            for (Listing listing : listings) {
                // Cards fill rows of LISTING_PER_ROW with 60-pixel columns and 75-pixel rows
                // starting at (25, 25), so the first card of the second row sits at (25, 100); the
                // card type follows the current view.
                ItemListingCardControl listingCard = new ItemListingCardControl(listing, 25 + 60 * (i % GUIItemListingsContainer.LISTING_PER_ROW), 25 + 75 * (i / GUIItemListingsContainer.LISTING_PER_ROW), 46, 64, showListings.getCardType(), this);
                if (listingCard.isValid()) {
                    listingsPanel.controls.add(listingCard);
                } else {
                    // An invalid card is skipped and i is stepped back, so the next valid card
                    // takes its grid cell and no gap is left.
                    i--;
                }
                i++;
            }
            page = nbt.func_74762_e("page");
            maxPage = nbt.func_74762_e("maxPage");
            // Shown only when the received list itself is empty; how many cards passed isValid
            // does not matter here.
            nothingFoundLabel.visible = listings.isEmpty();
        }
    }
}
