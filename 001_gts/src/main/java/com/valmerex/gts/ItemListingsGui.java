/*
 * Client screen that browses item listings page by page in four views: all, search, my and
 * history. Each button or search submit changes filter and page, then calls requestListings, which
 * sends a get_listings packet. The server's reply arrives in receiveContainerPacket, which
 * rebuilds the card grid and takes page and maxPage from it. onTick works out button states and
 * the page caption from those fields every tick, so the handlers only change the fields.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.ItemListing;
import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;

public class ItemListingsGui extends GtsBaseGui {

    private FramedPanel listingList;
    private ScaledLabel pageLabel;
    private ScaledLabel emptyLabel;
    private StyledButton prevPageButton;
    private StyledButton nextPageButton;
    private StyledButton searchButton;
    private StyledButton showAllButton;
    private StyledButton showMyButton;
    private StyledButton showHistoryButton;
    private GuiTextfield searchField;

    /**
     * Pages are 1-based and are replaced by the server's reply. With maxPage 1 both page buttons
     * stay disabled.
     */
    private int page = 1;
    private int maxPage = 1;
    private ListingTab filter = ListingTab.ALL;

    public ItemListingsGui() {
        super("gts.item_listings");
    }

    /**
     * History is shown only to admins. The search field and its button appear only in the all and
     * search views, and the current view's own button is disabled.
     */
    @Override
    public void onTick() {
        super.onTick();
        pageLabel.setCaption(I18n.func_135052_a("gui.gts.page", page, maxPage));
        prevPageButton.setEnabled(page > 1);
        nextPageButton.setEnabled(page < maxPage);

        showAllButton.enabled = !(filter == ListingTab.ALL);
        searchField.visible = filter == ListingTab.ALL || filter == ListingTab.SEARCH;
        searchButton.visible = searchField.visible;
        showMyButton.enabled = !(filter == ListingTab.MY);
        if (isAdmin) {
            showHistoryButton.visible = true;
            showHistoryButton.enabled = !(filter == ListingTab.HISTORY);
        } else showHistoryButton.visible = false;
    }

    @Override
    public void createControls() {
        super.createControls();

        // Hidden until a reply carries no listings.
        controls.add(emptyLabel = new ScaledLabel(I18n.func_135052_a("gts.nothing_found"), this, height / 2, 1.0F));
        emptyLabel.visible = false;

        controls.add(listingList = new FramedPanel("listings", 0, 0, width, height));

        controls.add(new StyledButton("add_listing", width / 2 + 35, height - 20, 50, 10, () -> {
            GuiHandler.openGui("gts.sell_item", new NBTTagCompound());
        }).setTextures(getTexture("icons"), 0, 82, 77, 16, true, true, false).withCaption(I18n.func_135052_a("gts.add_listing")).setScale(0.6f));

        controls.add(pageLabel = new ScaledLabel("", width / 2 - 55, height - 17, 0.8f));

        controls.add(prevPageButton = (StyledButton) new StyledButton("prev_page", 10, height - 24, 10, 10, () -> {
            // The handler checks the same bounds that onTick uses for the enabled state.
            if (page > 1) {
                page--;
                requestListings();
            }
        }).setTextures(getTexture("icons"), 64, 32, 16, 16, false, true, false).setCustomTooltip(I18n.func_135052_a("gts.prev_page")));
        controls.add(nextPageButton = (StyledButton) new StyledButton("next_page", width - 25, height - 24, 10, 10, () -> {
            if (page < maxPage) {
                page++;
                requestListings();
            }
        }).setTextures(getTexture("icons"), 96, 32, 16, 16, false, true, false).setCustomTooltip(I18n.func_135052_a("gts.next_page")));


        // Submitting the field and pressing the search button both switch to the search view and
        // restart at page 1.
        controls.add(searchField = (GuiTextfield) new PlaceholderTextField("", 40, 7, 100, 10, (textfield) -> {
            filter = ListingTab.SEARCH;
            page = 1;
            requestListings();
        }).setCustomTooltip(I18n.func_135052_a("gts.search")));
        controls.add(searchButton = (StyledButton) new StyledButton("search_button", 145, 7, 10, 10, () -> {
            filter = ListingTab.SEARCH;
            page = 1;
            requestListings();
        }).setTextures(getTexture("icons"), 96, 0, 16, 16, true, true, false).setCustomTooltip(I18n.func_135052_a("gts.search")));

        controls.add(showAllButton = (StyledButton) new StyledButton("show_all_button", 245, 5, 14, 14, () -> {
            filter = ListingTab.ALL;
            page = 1;
            requestListings();
        }).setTextures(getTexture("icons"), 0, 128, 32, 32, true, false, false).useHoverAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.all_listings")));

        controls.add(showMyButton = (StyledButton) new StyledButton("show_my_button", 260, 5, 14, 14, () -> {
            filter = ListingTab.MY;
            page = 1;
            requestListings();
        }).setTextures(getTexture("icons"), 64, 128, 32, 32, true, false, false).useHoverAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.my_listings")));

        controls.add(showHistoryButton = (StyledButton) new StyledButton("show_history_button", 275, 5, 14, 14, () -> {
            filter = ListingTab.HISTORY;
            page = 1;
            requestListings();
        }).setTextures(getTexture("icons"), 128, 128, 32, 32, true, false, false).useHoverAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.history")));
    }


    /**
     * A search with empty text switches to the all view and calls itself once more, and that
     * second call sends the request. The all view also clears the search text. The page and the
     * view's enum name are always sent; the search text is sent only for the search view.
     */
    private void requestListings() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "get_listings");
        if (filter == ListingTab.SEARCH) {
            if (searchField.text.isEmpty()) {
                filter = ListingTab.ALL;
                requestListings();
                return;
            }
            nbt.func_74778_a("search", searchField.text);
        } else if (filter == ListingTab.ALL) {
            searchField.text = "";
        }
        nbt.func_74768_a("page", page);
        nbt.func_74778_a("show", filter.name());
        sendPacketToServer(nbt);
    }


    @Override
    public void receiveContainerPacket(NBTTagCompound compound) {
        super.receiveContainerPacket(compound);
        if (compound.func_74764_b("listings")) {
            // Cards from the previous page are removed before the new ones are added.
            listingList.controls.clear();
            List<ItemListing> listings = NbtSerializer.deserializeListings(compound);
            int ind = 0;
            for (ItemListing listing : listings) {
                // Cards fill a 6-column grid, 60 px apart across and 75 px down. An unavailable
                // card is not added, and ind is decremented before the increment, so the next card
                // takes its cell. Example: the seventh card added has ind 6 and sits at (25, 100).
                ListingCard listingCard = new ListingCard(listing, 25 + 60 * (ind % 6), 25 + 75 * (ind / 6), 46, 64, filter.getState(), this);
                if (listingCard.isAvailable()) {
                    listingList.controls.add(listingCard);
                } else ind--;
                ind++;
            }

            // The page shown comes from the reply, not from the value that was sent.
            page = compound.func_74762_e("page");
            maxPage = compound.func_74762_e("maxPage");
            emptyLabel.visible = listings.isEmpty();
        }
    }

}
