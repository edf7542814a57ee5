/*
 * Client screen for browsing listings page by page under four tabs: all, search, own and history,
 * the last shown only to admins. Every tab switch, search or page turn goes through
 * requestListings, which sends a "get_pokemons" packet. The screen changes only when the server's
 * reply reaches receiveContainerPacket, which rebuilds the listing panels and takes page and
 * maxPage from the reply. onTick derives the buttons' enabled and visible state from the current
 * tab and page.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.PokemonListing;
import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;

public class PokeListingsGui extends GtsBaseGui {
    private FramedPanel listingsPanel;
    private ScaledLabel pageLabel;
    private ScaledLabel emptyLabel;
    private StyledButton prevPageButton;
    private StyledButton nextPageButton;

    private StyledButton searchButton;
    private StyledButton allButton;
    private StyledButton myButton;
    private StyledButton historyButton;

    private GuiTextfield searchField;

    /**
     * Each reply overwrites both values with the server's clamped ones, so local increments are
     * only requests.
     */
    private int page = 1;
    private int maxPage = 1;

    /**
     * Tab currently shown. Its name is sent as the "show" value and the server parses it back.
     */
    private ListingTab filter = ListingTab.ALL;

    public PokeListingsGui() {
        super("gts.poke_listings");
    }

    @Override
    public void onTick() {
        super.onTick();
        pageLabel.setCaption(I18n.func_135052_a("gui.gts.page", page, maxPage));
        prevPageButton.setEnabled(page > 1);
        nextPageButton.setEnabled(page < maxPage);

        allButton.enabled = filter != ListingTab.ALL;
        // The search field appears only on the all and search tabs, so from own listings or
        // history the player first returns to all.
        searchField.visible = filter == ListingTab.ALL || filter == ListingTab.SEARCH;
        searchButton.visible = searchField.visible;
        myButton.enabled = filter != ListingTab.MY;

        // isAdmin only decides whether the history button is shown; the server separately refuses
        // history pages to non-admins.
        if (isAdmin) {
            historyButton.visible = true;
            historyButton.enabled = filter != ListingTab.HISTORY;
        } else {
            historyButton.visible = false;
        }
    }

    @Override
    public void createControls() {
        super.createControls();

        addControl(emptyLabel = new ScaledLabel(I18n.func_135052_a("gts.nothing_found"), this, this.height/2, 1));
        emptyLabel.visible = false;

        addControl(listingsPanel = new FramedPanel("listings", 0, 0, width, height));

        addControl(new StyledButton("add_listing", width/2 + 35, this.height - 20, 50, 10, () -> GuiHandler.openGui("gts.sell_pokemon", new NBTTagCompound())).setTextures(getTexture("icons"), 0, 82, 77, 16, true, true, false).withCaption(I18n.func_135052_a("gts.add_listing")).setScale(0.6F));
        addControl(pageLabel = new ScaledLabel("", width/2 - 55, this.height - 17, 0.8F));
        addControl(prevPageButton = (StyledButton) new StyledButton("prev_page",10, this.height - 24, 10, 10, () -> {
            // Repeats the limit that onTick uses to disable the button, so a click between ticks
            // cannot go below page 1.
            if (this.page > 1) {
                this.page--;
                requestListings();
            }
        }).setTextures(getTexture("icons"), 64, 32, 16, 16, false, true, false).setCustomTooltip(I18n.func_135052_a("gts.prev_page")));
        addControl(nextPageButton = (StyledButton) new StyledButton("next_page",this.width - 25, this.height - 24, 10, 10, () -> {
            if (this.page < this.maxPage) {
                this.page++;
                requestListings();
            }
        }).setTextures(getTexture("icons"), 96, 32, 16, 16, false, true, false).setCustomTooltip(I18n.func_135052_a("gts.next_page")));

        // Submitting the field starts a search from page 1; searchButton below does the same with
        // the current text.
        addControl(searchField = (GuiTextfield) new PlaceholderTextField("", 40, 7, 100, 10, s -> {
            filter = ListingTab.SEARCH;
            page = 1;
            requestListings();
        }).setCustomTooltip(I18n.func_135052_a("gts.search")));

        addControl(searchButton = (StyledButton) new StyledButton("search_button", 145, 7, 10, 10, () -> {
            filter = ListingTab.SEARCH;
            page = 1;
            requestListings();
        }).setTextures(getTexture("icons"), 96, 0, 16, 16, true, true, false).setCustomTooltip(I18n.func_135052_a("gts.search")));

        addControl(allButton = (StyledButton) new StyledButton("show_all_button", 245, 5, 14, 14, () -> {
            filter = ListingTab.ALL;
            page = 1;
            requestListings();
        }).setTextures(getTexture("icons"), 0, 128, 32, 32, true, false, false).useHoverAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.all_listings")));
        addControl(myButton = (StyledButton) new StyledButton("show_my_button", 260, 5, 14, 14, () -> {
            filter = ListingTab.MY;
            page = 1;
            requestListings();

        }).setTextures(getTexture("icons"), 64, 128, 32, 32, true, false, false).useHoverAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.my_listings")));
        addControl(historyButton = (StyledButton) new StyledButton("show_history_button", 275, 5, 14, 14, () -> {
            filter = ListingTab.HISTORY;
            page = 1;
            requestListings();
        }).setTextures(getTexture("icons"), 128, 128, 32, 32, true, false, false).useHoverAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.history")));
    }

    private void requestListings() {
        NBTTagCompound nbt = new NBTTagCompound();

        nbt.func_74778_a("action", "get_pokemons");

        if (filter == ListingTab.SEARCH) {
            // An empty query falls back to the all tab and resends. The recursion stops after one
            // call because the all branch never recurses.
            if (searchField.text.isEmpty()) {
                filter = ListingTab.ALL;
                requestListings();
                return;
            }

            nbt.func_74778_a("search", searchField.text);
        } else if (filter == ListingTab.ALL) {
            // Switching to all clears any leftover query, so the field does not show a search that
            // is no longer applied.
            searchField.text = "";
        }

        nbt.func_74768_a("page", page);
        nbt.func_74778_a("show", filter.name());

        sendPacketToServer(nbt);
    }

    @Override
    public void receiveContainerPacket(NBTTagCompound nbt) {
        super.receiveContainerPacket(nbt);

        if (nbt.func_74764_b("poke_listings")) {
            listingsPanel.controls.clear();
            List<PokemonListing> listings = NbtSerializer.deserializePokeListings(nbt);
            // n counts only the panels actually added, so valid panels are laid out without gaps
            // at x 25, 115, 205 and so on.
            int n = 0;
            for (PokemonListing listing : listings) {
                PokemonListingPanel listingPanel = new PokemonListingPanel(listing, null, 25 + 90 * n, 40, filter.getState());
                if (listingPanel.isValid())
                    listingsPanel.addControl(listingPanel);
                else
                    n--;

                n++;
            }

            page = nbt.func_74762_e("page");
            maxPage = nbt.func_74762_e("maxPage");
            // Decided by the size of the received list, not by how many panels passed isValid.
            emptyLabel.visible = listings.isEmpty();
        }
    }
}
