/*
 * Builds the client screen that browses Pokémon listings a page at a time, in one of several modes
 * (all, search, own listings and, for admins, sold history). Each button or search action changes
 * the mode and the page and then calls updateListings, which sends a "get_pokemons" request to the
 * server. The reply arrives in receiveContainerPacket, which rebuilds the listing cards and takes
 * the server's page and maxPage as the truth. onTick then sets the enabled and visible state of
 * the controls from that shared state. It reads fields that createControls assigns, so it depends
 * on createControls having run first.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.gui.controls.GuiIconButtonExtended;
import com.valmerex.gts.gui.controls.GuiLabelResizable;
import com.valmerex.gts.gui.controls.GuiPanelExtended;
import com.valmerex.gts.gui.controls.GuiTextfieldExtended;
import com.valmerex.gts.gui.controls.PokeListingCardControl;
import com.valmerex.gts.util.EnumShowListings;
import com.valmerex.gts.util.NBTTools;
import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;

public class GUIPokemonListings extends GUICore {

	private GuiPanelExtended listingsPanel;
	private GuiLabelResizable pageLabel;
	private GuiLabelResizable nothingFoundLabel;
	private GuiIconButtonExtended prevPageButton, nextPageButton, searchButton, showAllListingsButton, showMyListingsButton, showHistoryButton;
	private GuiTextfield searchField;
	/**
	 * Both start at 1 and are replaced by the values the server reports with each reply.
	 */
	private int page = 1, maxPage = 1;
	private EnumShowListings showListings = EnumShowListings.ALL;
	
	public GUIPokemonListings() {
		super("gts.poke_listings");
	}
	
	@Override
	public void onTick() {
		super.onTick();
		pageLabel.setCaption(I18n.func_135052_a("gui.gts.page", page, maxPage));
		prevPageButton.setEnabled(page > 1);
		nextPageButton.setEnabled(page < maxPage);
		showAllListingsButton.enabled = showListings != EnumShowListings.ALL;
		// The search box and its button appear only in the ALL and SEARCH modes, so they are
		// hidden in the MY and HISTORY modes.
		searchField.visible=showListings == EnumShowListings.ALL || showListings == EnumShowListings.SEARCH;
		searchButton.visible = searchField.visible;
		showMyListingsButton.enabled = showListings != EnumShowListings.MY;
		// The history button is shown and usable only when isAdmin holds, and it is disabled while
		// history is already on screen.
		if (isAdmin) {
			showHistoryButton.visible = true;
			showHistoryButton.enabled = showListings != EnumShowListings.HISTORY;
		}
		else showHistoryButton.visible = false;
	}
	
	@Override
	public void createControls() {
		super.createControls();
		addControl(nothingFoundLabel = new GuiLabelResizable(I18n.func_135052_a("gts.nothing_found"), this, height / 2, 1.0f));
		// Stays hidden until a reply with no listings turns it on.
		nothingFoundLabel.visible = false;
		addControl(listingsPanel = new GuiPanelExtended("listings", 0, 0, width, height));
		
		addControl(new GuiIconButtonExtended("add_listing", width / 2 + 35, height - 20, 50, 10, () -> {
			GuiHandler.openGui("gts.sell_pokemon", new NBTTagCompound());
		}).setIcon(getTexture("icons"), 0, 82, 77, 16, true, true, false).withCaption(I18n.func_135052_a("gts.add_listing")).setCaptionScale(0.6f));
		
		addControl(pageLabel = new GuiLabelResizable("", width / 2 - 55, height - 17, 0.8f));
		addControl(prevPageButton = (GuiIconButtonExtended) new GuiIconButtonExtended("prev_page", 10, height - 24, 10, 10, () -> {
			// Checks the bounds again even though onTick disables the button, because a click can
			// come before the next tick updates it.
			if (page > 1) {
				page--;
				updateListings();
			}
		}).setIcon(getTexture("icons"), 64, 32, 16, 16, false, true, false).setCustomTooltip(I18n.func_135052_a("gts.prev_page")));
		addControl(nextPageButton = (GuiIconButtonExtended) new GuiIconButtonExtended("next_page", width - 25, height - 24, 10, 10, () -> {
			if (page < maxPage) {
				page++;
				updateListings();
			}
		}).setIcon(getTexture("icons"), 96, 32, 16, 16, false, true, false).setCustomTooltip(I18n.func_135052_a("gts.next_page")));
		
		addControl(searchField = (GuiTextfield) new GuiTextfieldExtended("", 40, 7, 100, 10, (s) -> {
			// Running a search always restarts at page 1, since the old page number may be past
			// the end of the new result set.
			showListings = EnumShowListings.SEARCH;
			page = 1;
			updateListings();
		}).setCustomTooltip(I18n.func_135052_a("gts.search")));
		addControl(searchButton = (GuiIconButtonExtended) new GuiIconButtonExtended("search_button", 145, 7, 10, 10, () -> {
			showListings = EnumShowListings.SEARCH;
			page = 1;
			updateListings();
		}).setIcon(getTexture("icons"), 96, 0, 16, 16, true, true, false).setCustomTooltip(I18n.func_135052_a("gts.search")));
		
		addControl(showAllListingsButton = (GuiIconButtonExtended) new GuiIconButtonExtended("show_all_button", 245, 5, 14, 14, () -> {
			// Each mode switch resets the page to 1 for the same reason as the search.
			showListings = EnumShowListings.ALL;
			page = 1;
			updateListings();
		}).setIcon(getTexture("icons"), 0, 128, 32, 32, true, false, false).setPressedAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.all_listings")));
		
		addControl(showMyListingsButton = (GuiIconButtonExtended) new GuiIconButtonExtended("show_my_button", 260, 5, 14, 14, () -> {
			showListings = EnumShowListings.MY;
			page = 1;
			updateListings();
		}).setIcon(getTexture("icons"), 64, 128, 32, 32, true, false, false).setPressedAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.my_listings")));
		
		addControl(showHistoryButton = (GuiIconButtonExtended) new GuiIconButtonExtended("show_history_button", 275, 5, 14, 14, () -> {
			showListings = EnumShowListings.HISTORY;
			page = 1;
			updateListings();
		}).setIcon(getTexture("icons"), 128, 128, 32, 32, true, false, false).setPressedAsDisabled().setCustomTooltip(I18n.func_135052_a("gts.history")));
	}
	
	/**
	 * Builds the request for the current mode and page. The server clamps the page and sends back
	 * the effective page and maxPage.
	 */
	private void updateListings() {
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_74778_a("action", "get_pokemons");
		if (showListings == EnumShowListings.SEARCH) {
			// An empty search drops back to ALL mode and calls this method once more. That call
			// takes the ALL branch, so the recursion stops there.
			if (searchField.text.isEmpty()) {
				showListings = EnumShowListings.ALL;
				updateListings();
				return;
			}
			nbt.func_74778_a("search", searchField.text);
		}
		else if (showListings == EnumShowListings.ALL) {
			// Clears any leftover query so the box does not show text that the ALL results ignore.
			searchField.text = "";
		}
		nbt.func_74768_a("page", page);
		// The server parses this name back with valueOf, so the enum constant names make up the
		// protocol.
		nbt.func_74778_a("show", showListings.name());
		sendPacketToServer(nbt);
	}
	
	@Override
	public void receiveContainerPacket(NBTTagCompound nbt) {
		super.receiveContainerPacket(nbt);
		// Replies without the "poke_listings" key are left to the superclass.
		if (nbt.func_74764_b("poke_listings")) {
			listingsPanel.controls.clear();
			List<PokeListing> listings = NBTTools.NBT2PokeListings(nbt);
			// i counts only the cards that were placed. An invalid card undoes its increment, so
			// the next valid card takes its slot. For example, the third valid card sits at x = 25
			// + 90 * 2 = 205.
			int i = 0;
			for (PokeListing listing : listings) {
				PokeListingCardControl listingCard = new PokeListingCardControl(listing, null, 25 + 90 * i, 40, showListings.getCardType());
				if (listingCard.isValid()) {
					listingsPanel.addControl(listingCard);
				}
				else {
					i--;
				}
				i++;
			}
			page = nbt.func_74762_e("page");
			maxPage = nbt.func_74762_e("maxPage");
			// Based on the raw list from the reply, so it shows only when the server returned no
			// listings at all.
			nothingFoundLabel.visible = listings.isEmpty();
		}
	}
}
