/*
 * Serves listing pages on the server for GUIPokemonListings. On opening, it pushes page 1 of all
 * listings. It then answers each "get_pokemons" request according to the mode named in the packet.
 * Every branch clamps the requested page into [1, maxPage] and ends in sendListings(list, page,
 * maxPage), which packs the listings together with the effective page and maxPage. That lets the
 * client correct its own page counter. A HISTORY request from a non-admin matches no branch and
 * gets no reply.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.util.EnumShowListings;
import com.valmerex.gts.util.NBTTools;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class GUIPokemonListingsContainer extends GUICoreContainer {
	/**
	 * Page size for searches, which are paged here. The other modes get pages already cut by
	 * GTSDataStorage.
	 */
	public static final int POKEMONS_PER_PAGE = 4;
	
	public GUIPokemonListingsContainer(EntityPlayer player) {
		super(player);
	}
	
	@Override
	public void onPacketReceive(NBTTagCompound nbt) {
		super.onPacketReceive(nbt);
		
		if (!isRemote() && nbt.func_74764_b("action") && nbt.func_74779_i("action").equals("get_pokemons")) {
			
			try {
				// An unknown mode name makes valueOf throw, and an empty search is rejected on
				// purpose. Both end in the error status below.
				EnumShowListings show = EnumShowListings.valueOf(nbt.func_74779_i("show"));
				if (show == EnumShowListings.ALL) {
					sendListings(nbt.func_74762_e("page"));
				}
				else if (show == EnumShowListings.SEARCH) {
					String search = nbt.func_74779_i("search");
					if (search.isEmpty()) throw new Exception("Search is empty");
					sendSearch(search, nbt.func_74762_e("page"));
				}
				else if (show == EnumShowListings.MY) {
					sendSelfListings(nbt.func_74762_e("page"));
				}
				else if (show == EnumShowListings.HISTORY && isAdmin()) {
					// Raises zero or negative pages before the clamp that sendHistoryListings also
					// applies.
					int page = Math.max(1, nbt.func_74762_e("page"));
					sendHistoryListings(page);
				}
			} catch (Exception e) {
				e.printStackTrace();
				sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
			}
		}
	}
	
	@Override
	public void onOpened() {
		super.onOpened();
		if (!isRemote()) {
			sendListings(1);
		}
	}
	
	/**
	 * Loads every listing and keeps those whose search text contains the query, ignoring case,
	 * then pages the matches in memory.
	 */
	private void sendSearch(String search, int page) {
		List<PokeListing> toSend = new ArrayList<>();
		for (PokeListing listing : GTSDataStorage.JSON.getPokeListings(0, Integer.MAX_VALUE)) {
			if (getPokemonInfoForSearch(listing.getPokemon()).toLowerCase().contains(search.toLowerCase())) {
				toSend.add(listing);
			}
		}
		// Rounds up: 9 matches give 9 / 4 = 2 plus 1 for the remainder, so 3 pages.
		int maxPage = toSend.size() / POKEMONS_PER_PAGE + (toSend.size() % POKEMONS_PER_PAGE > 0 ? 1 : 0);
		// With no matches, maxPage is 0 and the clamp still yields page 1, so the subList below is
		// (0, 0) and an empty page is sent.
		page = Math.max(1, Math.min(page, maxPage));
		// For page 3 of 9 matches this takes indices 8 to 9, which is the single last match.
		toSend = toSend.subList((page - 1) * POKEMONS_PER_PAGE, Math.min(toSend.size(), page * POKEMONS_PER_PAGE));
		sendListings(toSend, page, maxPage);
	}
	
	private void sendHistoryListings(int page) {
		int maxPage = GTSDataStorage.JSON.getMaxPageForSoldPokeListings();
		page = Math.max(1, Math.min(page, maxPage));
		List<PokeListing> listings = GTSDataStorage.JSON.getSoldPokeListings(page);
		sendListings(listings, page, maxPage);
	}
	
	private void sendSelfListings(int page) {
		int maxPage = GTSDataStorage.JSON.getMaxPageForPokeListingsOf(getPlayer().func_110124_au());
		page = Math.max(1, Math.min(page, maxPage));
		List<PokeListing> listings = GTSDataStorage.JSON.getPokeListingsOf(getPlayer().func_110124_au(), page);
		sendListings(listings, page, maxPage);
	}
	
	/**
	 * With maxPage 0, the clamp still sends page 1.
	 */
	private void sendListings(int page) {
		int maxPage = GTSDataStorage.JSON.getMaxPageForPokeListings();
		page = Math.max(1, Math.min(page, maxPage));
		List<PokeListing> listings = GTSDataStorage.JSON.getPokeListings(page);
		sendListings(listings, page, maxPage);
	}
	
	private void sendListings(List<PokeListing> listings, int page, int maxPage) {
		NBTTagCompound nbt = NBTTools.PokeListings2NBT(listings);
		nbt.func_74768_a("page", page);
		nbt.func_74768_a("maxPage", maxPage);
		sendNBTToGui(nbt);
	}
}
