/*
 * Client screen for putting a Pokémon on sale, paired with GtsServerHandler as its container. The
 * list view sends "get_pokemons" requests carrying page, show and search, and rebuilds its cards
 * from each answer. onTick then refreshes the page label and arrow states from currentPage and
 * maxPage. showSellPreview hides the list and builds the price and day form. Its button sends
 * "add_poke_listing" with days, price, box and slot, and the server checks these again before
 * storing.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;

import org.lwjgl.input.Keyboard;

public class SellPokemonGui extends GtsBaseGui {

    private FramedPanel pokemonPanel;

    private ScaledLabel pageLabel;
    private StyledButton prevButton;
    private StyledButton nextButton;
    private ScaledLabel emptyLabel;
    private GuiTextfield searchField;
    private StyledButton searchButton;

    private PokemonListingPanel previewCard;
    private ScaledLabel dayLabel;
    private GuiTextfield priceField;
    private StyledButton addDayButton;
    private StyledButton removeDayButton;
    private StyledButton addListingButton;

    private Pokemon selectedPokemon;
    /**
     * Listing length sent to the server; the day buttons keep it within 1..MAX_LISTING_DAYS.
     */
    private int listingDays = 7;
    private int currentPage = 1;
    private int maxPage = 1;
    /**
     * Lowest accepted price, taken from the container's calculatePrice when a Pokémon is
     * previewed.
     */
    private int minPrice;
    private ListingTab filter = ListingTab.ALL;

    public SellPokemonGui() {
        super("gts.sell_pokemon");
    }

    @Override
    public void onTick() {
        super.onTick();

        pageLabel.setCaption(I18n.func_135052_a("gui.gts.page", currentPage, maxPage));
        prevButton.setEnabled(currentPage > 1);
        nextButton.setEnabled(currentPage < maxPage);


        // The day label and listing button exist only after showSellPreview, so they are touched
        // only once a Pokémon is selected.
        if (selectedPokemon != null) {
            // The second argument is the plural suffix: 1 day gives none, 7 days give "s".
            dayLabel.setCaption(I18n.func_135052_a("gts.day", listingDays, listingDays > 1 ? "s" : ""));
            addListingButton.enabled = canListPokemon();
        }
    }

    @Override
    public void createControls() {
        super.createControls();
        addControl(pokemonPanel = new FramedPanel("pokemons", width / 2 - 180 - 2, 30, 360, 220)
                .setBackground(getTexture("panels"), 0, 122, 253, 134));

        pokemonPanel.addControl(pageLabel = new ScaledLabel("", pokemonPanel.width / 2 - 20, pokemonPanel.height - 20, 0.8f));

        pokemonPanel.addControl((prevButton = new StyledButton("prev_page", 5, pokemonPanel.height - 24, 10, 10, this::previousPage))
                .setTextures(getTexture("icons"), 64, 32, 16, 16, false, true, false)
                .setCustomTooltip(I18n.func_135052_a("gts.prev_page")));

        pokemonPanel.addControl((nextButton = new StyledButton("next_page", pokemonPanel.width - 25, pokemonPanel.height - 24, 10, 10, this::nextPage))
                .setTextures(getTexture("icons"), 96, 32, 16, 16, false, true, false)
                .setCustomTooltip(I18n.func_135052_a("gts.next_page")));

        // Stays hidden until an answer arrives with an empty list.
        pokemonPanel.addControl(emptyLabel = new ScaledLabel(I18n.func_135052_a("gts.nothing_found"), this, nextButton.height / 2, 1f));
        emptyLabel.visible = false;

        // Submitting the text field starts the same search as the button.
        addControl((searchField = new PlaceholderTextField("", 40, 7, 100, 10, text -> startSearch()))
                .setCustomTooltip(I18n.func_135052_a("gts.search")));

        addControl((searchButton = new StyledButton("search_button", 145, 7, 10, 10, this::startSearch))
                .setTextures(getTexture("icons"), 96, 0, 16, 16, true, true, false)
                .setCustomTooltip(I18n.func_135052_a("gts.search")));
    }

    private void previousPage() {
        if (currentPage > 1) {
            currentPage--;
            requestPokemons();
        }
    }

    private void nextPage() {
        if (currentPage < maxPage) {
            currentPage++;
            requestPokemons();
        }
    }

    private void startSearch() {
        filter = ListingTab.SEARCH;
        // A new search restarts at page 1, since the old page may not exist in the results.
        currentPage = 1;
        requestPokemons();
    }

    private void requestPokemons() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "get_pokemons");

        // An empty search falls back to ALL and re-sends once; the ALL branch then clears the
        // field, so the second call cannot recurse.
        if (filter == ListingTab.SEARCH) {
            if (searchField.text.isEmpty()) {
                filter = ListingTab.ALL;
                requestPokemons();
                return;
            } else
                nbt.func_74778_a("search", searchField.text);
        } else if (filter == ListingTab.ALL)
            searchField.text = "";

        nbt.func_74768_a("page", currentPage);
        nbt.func_74778_a("show", filter.name());
        sendPacketToServer(nbt);
    }

    @Override
    public void receiveContainerPacket(NBTTagCompound nbt) {
        super.receiveContainerPacket(nbt);
        if (nbt.func_74764_b("pokemons")) {
            // Old cards are removed before the new page's cards are added.
            pokemonPanel.controls.removeIf(PokemonListingPanel.class::isInstance);
            List<Pokemon> pokemons = NbtSerializer.deserializePokemons(nbt);
            int i = 0;
            for (Pokemon pokemon : pokemons) {
                PokemonListingPanel card = new PokemonListingPanel(pokemon, 12 + 85 * i, 7);
                // Invalid cards use no column, so valid ones stay packed: valid, invalid, valid
                // places cards at x 12 and 97.
                if (card.isValid())
                    pokemonPanel.addControl(card);
                else
                    i--;
                i++;
            }
            // The server's clamped page replaces the local one, so a page past the end is
            // corrected here.
            currentPage = nbt.func_74762_e("page");
            maxPage = nbt.func_74762_e("maxPage");
            // Based on the received list, not on how many cards were valid.
            emptyLabel.visible = pokemons.isEmpty();
        }
    }

    public void showSellPreview(Pokemon pokemon) {
        pokemonPanel.visible = false;
        searchField.visible = false;
        searchButton.visible = false;
        selectedPokemon = pokemon;
        // The price field below starts at this minimum.
        minPrice = ((GtsServerHandler) container).calculatePrice(pokemon);

        addControl(previewCard =  new PokemonListingPanel(null, pokemon, 25, 40, ListingState.SELL_PREVIEW));

        addControl(priceField = new PlaceholderTextField(String.valueOf(minPrice), 120, 100, 40, 11, text -> {})
                .setNumbersOnly());

        addControl(new ScaledLabel("$", 162, 102, 1f));
        addControl(dayLabel = new ScaledLabel("", 222, 102, 1f));
        addControl(addDayButton = new StyledButton("add_day", 267, 98, 16, 16, () -> {
                // Left shift jumps straight to the limit; otherwise one day is added, capped at
                // MAX_LISTING_DAYS. Both buttons are refreshed, since either limit may have
                // changed.
                listingDays = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? GTSMod.CONFIG.MAX_LISTING_DAYS : Math.min(listingDays + 1, GTSMod.CONFIG.MAX_LISTING_DAYS);
                addDayButton.enabled = listingDays < GTSMod.CONFIG.MAX_LISTING_DAYS;
                removeDayButton.enabled = listingDays > 1;
            })
            .setTextures(getTexture("icons"), 48, 16, 16, 16, true, true, false));

        addControl(removeDayButton = new StyledButton("remove_day", 197, 98, 16, 16, () -> {
                // Mirror of add_day: shift drops to 1, otherwise one day less, never below 1.
                listingDays = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? 1 : Math.max(listingDays - 1, 1);
                removeDayButton.enabled = listingDays > 1;
                addDayButton.enabled = listingDays < GTSMod.CONFIG.MAX_LISTING_DAYS;
            })
            .setTextures(getTexture("icons"), 0, 16, 16, 16, true, true, false));

        addControl(addListingButton = new StyledButton("add_listing", 150, 120, 100, 20, () -> {
            if (canListPokemon()) {
                NBTTagCompound nbt = new NBTTagCompound();
                nbt.func_74778_a("action", "add_poke_listing");
                nbt.func_74768_a("days", listingDays);
                nbt.func_74768_a("price", getPrice());
                nbt.func_74768_a("box", selectedPokemon.getPosition().box);
                nbt.func_74768_a("slot", selectedPokemon.getPosition().order);
                sendPacketToServer(nbt);
                // reopenCurrent runs right after sending, without waiting for the server's status.
                reopenCurrent();
            }
        })
            .setTextures(getTexture("icons"), 0, 99, 83, 16, true, true, false));
        addListingButton.setCaption(I18n.func_135052_a("gts.add_listing"));
        addListingButton.setDimension(100, 20);

        addControl(new ScaledLabel(I18n.func_135052_a("gts.min_price", minPrice), 170, 80, 1f));
    }

    private boolean canListPokemon() {
        return getPrice() >= minPrice && selectedPokemon != null;
    }

    /**
     * Empty, non-numeric or out-of-int-range text gives 0, which fails canListPokemon whenever
     * minPrice is above zero.
     */
    private int getPrice() {
        try {
            return Integer.parseInt(priceField.text);
        } catch (Exception e) {
            return 0;
        }
    }
}
