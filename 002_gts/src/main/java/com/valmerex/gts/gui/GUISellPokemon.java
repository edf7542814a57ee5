/*
 * Client screen for putting one of the player's Pokémon on the trade listing, in two stages. In
 * the first stage it asks the server for pages of eligible Pokémon and shows them as cards, with
 * paging and search. After setPokemonToSell it hides the list and shows a price and duration form
 * instead. updateListings sends a "get_pokemons" request with the page, the show mode and any
 * search text, and receiveContainerPacket rebuilds the cards from the reply and takes the page
 * numbers the server sends back. onTick refreshes the page label and the button states every tick,
 * and in the sell stage it also refreshes the days label and whether selling is allowed.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.gui.controls.GuiIconButtonExtended;
import com.valmerex.gts.gui.controls.GuiLabelResizable;
import com.valmerex.gts.gui.controls.GuiPanelExtended;
import com.valmerex.gts.gui.controls.GuiTextfieldExtended;
import com.valmerex.gts.gui.controls.PokeListingCardControl;
import com.valmerex.gts.util.EnumListingType;
import com.valmerex.gts.util.EnumShowListings;
import com.valmerex.gts.util.NBTTools;
import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;

import org.lwjgl.input.Keyboard;

public class GUISellPokemon extends GUICore {
    
    private GuiPanelExtended pokemonsPanel;
    private GuiLabelResizable pageLabel;
    private GuiIconButtonExtended prevPageButton, nextPageButton;
    private GuiLabelResizable nothingFoundLabel;
    private GuiTextfield searchField;
    private GuiIconButtonExtended searchButton;
    
    private PokeListingCardControl sellingPokeCard;
    private GuiLabelResizable daysLabel;
    private GuiTextfield priceField;
    private GuiIconButtonExtended addDayButton, removeDayButton, sellButton;
    
    private Pokemon selectedPokemon;
    /**
     * Listing duration in days, starting at 7; the day buttons keep it between 1 and
     * MAX_LISTING_DAYS.
     */
    private int days = 7;
    
    /**
     * Pages are 1-based, and both values are replaced by the server's reply, so a local change is
     * only a request.
     */
    private int page = 1, maxPage = 1;
    private int minPrice;
    
    /**
     * Decides whether updateListings sends the search text or asks for the full list.
     */
    private EnumShowListings showListings = EnumShowListings.ALL;

    public GUISellPokemon() {
        super("gts.sell_pokemon");
    }

    @Override
    public void onTick() {
        super.onTick();
        pageLabel.setCaption(I18n.func_135052_a("gui.gts.page", page, maxPage));
        prevPageButton.setEnabled(page > 1);
        nextPageButton.setEnabled(page < maxPage);
        
        // daysLabel and sellButton are created only in setPokemonToSell, so this guard keeps the
        // tick from touching them before then.
        if (selectedPokemon != null) {
            // The second argument is "s" only when days > 1, so the translation can make "day"
            // plural.
            daysLabel.setCaption(I18n.func_135052_a("gts.day", days, days > 1 ? "s" : ""));
            sellButton.enabled = canSell();
        }
    }

    @Override
    public void createControls() {
        super.createControls();
        
        // Centred panel 360 wide, so its left edge sits at width / 2 - 182.
        addControl(pokemonsPanel = new GuiPanelExtended("pokemons", width / 2 - 180 - 2, 30, 
                360, 220).setFullBackground(getTexture("panels"), 0, 120 + 2, 253, 134));
        
            pokemonsPanel.addControl(pageLabel = new GuiLabelResizable("", pokemonsPanel.width / 2 - 20,
                    pokemonsPanel.height - 20, 0.8F));
            pokemonsPanel.addControl(prevPageButton = (GuiIconButtonExtended) new GuiIconButtonExtended("prev_page",
                    5, pokemonsPanel.height - 24, 10, 10, this::prevPage).setIcon(getTexture("icons"), 64, 32, 16, 16,
                    false, true, false).setCustomTooltip(I18n.func_135052_a("gts.prev_page")));
            pokemonsPanel.addControl(nextPageButton = (GuiIconButtonExtended) new GuiIconButtonExtended("next_page",
                    pokemonsPanel.width - 25, pokemonsPanel.height - 24, 10, 10, this::nextPage)
                    .setIcon(getTexture("icons"), 96, 32, 16, 16, false, true, false)
                    .setCustomTooltip(I18n.func_135052_a("gts.next_page")));
            
            pokemonsPanel.addControl(nothingFoundLabel = new GuiLabelResizable(I18n.func_135052_a("gts.nothing_found"),
                    this, nextPageButton.height / 2, 1.0F));
            // Hidden until a server reply arrives with an empty list.
            nothingFoundLabel.visible = false;
        
            // The field's callback runs the same search as the button.
            addControl(searchField = (GuiTextfield) new GuiTextfieldExtended("", 40, 7, 100, 10, (s) -> search())
                    .setCustomTooltip(I18n.func_135052_a("gts.search")));
            addControl(searchButton = (GuiIconButtonExtended) new GuiIconButtonExtended("search_button", 145, 7, 10, 10,
                    this::search).setIcon(getTexture("icons"), 96, 0, 16, 16, true, true, false)
                    .setCustomTooltip(I18n.func_135052_a("gts.search")));
            
    }
    
    /**
     * Checks against the last maxPage the server sent, and the server clamps the page again.
     */
    private void prevPage() {
        if (page > 1) {
            page--;
            updateListings();
        }
    }
    
    private void nextPage() {
        if (page < maxPage) {
            page++;
            updateListings();
        }
    }
    
    /**
     * Goes back to page 1 because the set of results changes.
     */
    private void search() {
        showListings = EnumShowListings.SEARCH;
        page = 1;
        updateListings();
    }
    
    private void updateListings() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "get_pokemons");
        if (showListings == EnumShowListings.SEARCH) {
            // An empty search falls back to ALL and calls itself once; the ALL branch does not
            // recurse, so the call ends there.
            if (searchField.text.isEmpty()) {
                showListings = EnumShowListings.ALL;
                updateListings();
                return;
            }
            nbt.func_74778_a("search", searchField.text);
        } else if (showListings == EnumShowListings.ALL) {
            // Clears the field so it matches the unfiltered list being requested.
            searchField.text = "";
        }
        nbt.func_74768_a("page", page);
        nbt.func_74778_a("show", showListings.name());
        sendPacketToServer(nbt);
    }
    
    @Override
    public void receiveContainerPacket(NBTTagCompound nbt) {
        super.receiveContainerPacket(nbt);
        
        if (nbt.func_74764_b("pokemons")) {
            // Removes the previous page's cards before the new ones are added.
            pokemonsPanel.controls.removeIf(PokeListingCardControl.class::isInstance);
            
            List<Pokemon> pokemons = NBTTools.NBT2Pokemons(nbt);
            // i counts only valid cards, so x = 12 + 85 * i leaves no gaps. For example, if the
            // second card is invalid, its i-- cancels the i++, and the third card goes to x = 97
            // instead of 182.
            int i = 0;
            for (Pokemon pokemon : pokemons) {
                PokeListingCardControl pokeSellCard = new PokeListingCardControl(pokemon, 12 + 85 * i, 7);
                if (pokeSellCard.isValid()) {
                    pokemonsPanel.addControl(pokeSellCard);
                } else {
                    i--;
                }
                
                i++;
            }
        
            // Takes the page the server actually sent, which may be clamped.
            page = nbt.func_74762_e("page");
            maxPage = nbt.func_74762_e("maxPage");
            nothingFoundLabel.visible = pokemons.isEmpty();
        }
    }
    
    /**
     * Switches to the sell form by hiding the list and search controls and adding the form
     * controls. minPrice comes from the container, so the screen must be backed by
     * GUISellPokemonContainer.
     */
    public void setPokemonToSell(Pokemon pokemon) {
        pokemonsPanel.visible = false;
        searchField.visible = false;
        searchButton.visible = false;
        
        selectedPokemon = pokemon;
        minPrice = ((GUISellPokemonContainer) container).getMinPrice(pokemon);
        
        sellingPokeCard = new PokeListingCardControl(null, pokemon, 25, 40, EnumListingType.SELL_PREVIEW);
        addControl(sellingPokeCard);
        
        // Starts at the minimum price and accepts digits only; its change callback does nothing.
        addControl(priceField = new GuiTextfieldExtended(String.valueOf(minPrice), 120, 100, 40, 11, (s) -> {
        }).setNumbersOnly());
        addControl(new GuiLabelResizable("$", 162, 102, 1.0F));
        addControl(daysLabel = new GuiLabelResizable("", 222, 102, 1.0F));
        addControl(addDayButton = new GuiIconButtonExtended("add_day", 267, 98, 16, 16, () -> {
            // Shift jumps straight to the maximum, otherwise days goes up by one and stops at the
            // maximum. For example, with a maximum of 14, days 13 becomes 14 and the add button is
            // disabled.
            days = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? GTSMod.CONFIG.MAX_LISTING_DAYS : Math.min(days + 1, GTSMod.CONFIG.MAX_LISTING_DAYS);
            addDayButton.enabled = days < GTSMod.CONFIG.MAX_LISTING_DAYS;
            removeDayButton.enabled = days > 1;
        }).setIcon(getTexture("icons"), 48, 16, 16, 16, true, true, false));
        addControl(removeDayButton = new GuiIconButtonExtended("remove_day", 197, 98, 16, 16, () -> {
            // Shift drops straight to 1, otherwise days goes down by one and never below 1.
            days = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? 1 : Math.max(days - 1, 1);
            removeDayButton.enabled = days > 1;
            addDayButton.enabled = days < GTSMod.CONFIG.MAX_LISTING_DAYS;
        }).setIcon(getTexture("icons"), 0, 16, 16, 16, true, true, false));
        
        addControl(sellButton = new GuiIconButtonExtended("add_listing", 150, 120, 100, 20, () -> {
            // Checks canSell again at click time. It sends the Pokémon's box and slot rather than
            // the Pokémon itself, and the server looks it up and validates it there.
            if (canSell()) {
                NBTTagCompound nbt = new NBTTagCompound();
                nbt.func_74778_a("action", "add_poke_listing");
                nbt.func_74768_a("days", days);
                nbt.func_74768_a("price", getPrice());
                nbt.func_74768_a("box", selectedPokemon.getPosition().box);
                nbt.func_74768_a("slot", selectedPokemon.getPosition().order);
                sendPacketToServer(nbt);
                
                this.reopenGui();
            }
        }
        ).setIcon(getTexture("icons"), 0, 99, 83, 16, true, true, false));
        sellButton.setCaption(I18n.func_135052_a("gts.add_listing"));
        sellButton.setDimension(100, 20);
        
        addControl(new GuiLabelResizable(I18n.func_135052_a("gts.min_price", minPrice), 170, 80, 1.0F));
    }
    
    private boolean canSell() {
        // Text that cannot be read gives a price of 0, which fails whenever minPrice is above 0.
        return getPrice() >= minPrice && selectedPokemon != null;
    }
    
    private int getPrice() {
        try {
            // An empty field, a non-number or a value beyond int range throws here and is turned
            // into 0.
            return Integer.parseInt(priceField.text);
        } catch (Exception e) {
            return 0;
        }
    }
}
