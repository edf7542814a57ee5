/*
 * Defines what a GTS storage backend must offer: a lifecycle (init with the server, later close),
 * item and Pokémon listings read by offset or by page with matching page counts, per-player
 * notification toggles, banned items with a ban type, and ads. Callers reach a backend through the
 * constants in GTSDataStorage, and JsonStorage implements it in memory.
 */
package com.valmerex.gts.core.storage;

import com.valmerex.gts.core.Ad;
import com.valmerex.gts.core.BanManager;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.NotificationManager;
import com.valmerex.gts.core.PokeListing;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public interface IGTSDataStorage {

    /**
     * Must run before any read or write; JsonStorage loads its file here and keeps the server for
     * close.
     */
    void init(MinecraftServer server);

    void close();

    boolean putListing(Listing listing);

    List<Listing> getListings(int from, int size);

    /**
     * JsonStorage counts pages from 1 with 18 listings each, so page 2 starts at offset 18.
     */
    List<Listing> getListings(int page);

    int getMaxPageForListings();

    Listing getListing(int id);

    boolean saveListing(Listing listing);

    List<Listing> getListingsOf(UUID uuid, int from, int size);

    List<Listing> getListingsOf(UUID uuid, int page);

    int getMaxPageForListingsOf(UUID uuid);

    List<Listing> getEverSoldListings(int page);

    int getMaxPageForEverSoldListings();

    // notif settings
    boolean isNotificationEnabled(EntityPlayerMP player, NotificationManager.NotificationType type);

    void setNotificationEnabled(EntityPlayerMP player, NotificationManager.NotificationType type,
                                boolean enabled);

    // banned items
    boolean banItem(String item, BanManager.BanType type);

    boolean isItemBanned(String item);

    BanManager.BanType getItemBanType(String item);

    boolean unbanItem(String item);

    Collection<String> getBannedItems();

    // poke listings
    boolean putPokeListing(PokeListing listing);

    boolean savePokeListing(PokeListing listing);

    PokeListing getPokeListing(int id);

    List<PokeListing> getPokeListings(int from, int size);

    /**
     * In JsonStorage, Pokémon pages hold 4 entries rather than 18.
     */
    List<PokeListing> getPokeListings(int page);

    int getMaxPageForPokeListings();

    List<PokeListing> getPokeListingsOf(UUID uuid, int from, int size);

    List<PokeListing> getPokeListingsOf(UUID uuid, int page);

    int getMaxPageForPokeListingsOf(UUID uuid);

    List<PokeListing> getSoldPokeListings(int page);

    int getMaxPageForSoldPokeListings();

    boolean putAd(Ad ad);

    /**
     * count is an upper bound; JsonStorage returns fewer when fewer ads are active.
     */
    List<Ad> getAds(int count);

    List<Ad> getAdsOf(EntityPlayerMP player);

    Ad getAd(int id);

    boolean disableAd(int id);
}
