/*
 * Keeps all GTS data in memory (item listings, Pokémon listings, ads, banned items and per-player
 * notification settings) and persists it as one pretty-printed file, gts_player_data.json, in the
 * server folder. init reads the file with Gson into the shared GTSDataStorage.JSON instance
 * through an InstanceCreator, then prunes old inactive entries; close prunes again and writes the
 * whole object back. Reads filter and sort the lists with streams on every call, so pages reflect
 * the current data. migrate replaces the in-memory lists and bans with everything read from the
 * SQL backend.
 */
package com.valmerex.gts.core.storage;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.Ad;
import com.valmerex.gts.core.BanManager;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.NotificationManager;
import com.valmerex.gts.core.PokeListing;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

/**
 * Gson writes only the instance fields LISTINGS, NOTIFICATION_SETTINGS, BANNED_ITEMS,
 * POKE_LISTINGS and ADS; server is transient and the comparators and GSON are static, which Gson
 * skips by default.
 */
public class JsonStorage implements IGTSDataStorage, Serializable {
    // Deserialization fills the shared JSON instance instead of creating a new one
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .enableComplexMapKeySerialization()
            .registerTypeAdapter(ItemStack.class, new ItemStackSerializer())
            .registerTypeAdapter(Pokemon.class, new PokemonSerializer())
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeSerializer())
            .registerTypeAdapter(JsonStorage.class, (InstanceCreator<JsonStorage>) type -> (JsonStorage) GTSDataStorage.JSON)
            .create();
    private transient MinecraftServer server;

    @Override
    public void init(MinecraftServer server) {
        this.server = server;
        // Resolves gts_player_data.json against the folder func_71238_n returns; close computes
        // the same path.
        Path serverFolder = server.func_71238_n().toPath();
        File file = serverFolder.resolve("gts_player_data.json").toFile();
        GTSMod.LOGGER.info("Loading data from {}", file.getAbsolutePath());
        try {
            // A missing file is created empty, and Gson returns null for an empty document,
            // leaving the fields as their empty initial collections.
            if (!file.exists() && !file.createNewFile()) {
                throw new RuntimeException("Failed to create gts_player_data.json");
            }
            FileReader reader = new FileReader(file);
            // The returned object is not kept because the InstanceCreator makes Gson fill
            // GTSDataStorage.JSON itself, so the data lands here only when init runs on that
            // shared instance.
            GSON.fromJson(reader, JsonStorage.class);
            reader.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        GTSMod.LOGGER.info("Loaded {} listings from the database", LISTINGS.size() + POKE_LISTINGS.size() + ADS.size());
        // Pruning right after load drops entries that aged past the limit while the file sat
        // unused.
        clearUnneededData();
    }

    @Override
    public void close() {
        // Pruning before writing keeps expired inactive entries out of the saved file.
        clearUnneededData();
        // Uses the server stored by init, so init must run before close.
        Path serverFolder = server.func_71238_n().toPath();
        File file = serverFolder.resolve("gts_player_data.json").toFile();
        GTSMod.LOGGER.info("Saving data to {}", file.getAbsolutePath());
        try {
            if (!file.exists() && !file.createNewFile()) {
                throw new RuntimeException("Failed to create gts_player_data.json");
            }
            // FileWriter truncates the file, so each save rewrites the whole state.
            FileWriter writer = new FileWriter(file);
            GSON.toJson(this, writer);
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Drops inactive listings, Pokémon listings and ads added more than
     * CLEAR_DAYS_OLD_LISTINGS_FROM_DB days ago, while active entries stay however old; with the
     * setting at 30, an inactive listing added 31 days ago is removed and one added 29 days ago
     * stays.
     */
    public void clearUnneededData() {
        int oldListings = LISTINGS.size() + POKE_LISTINGS.size() + ADS.size();
        LISTINGS.removeIf(listing -> !listing.isActive() && listing.addedOn.isBefore(LocalDateTime.now().minusDays(GTSMod.CONFIG.CLEAR_DAYS_OLD_LISTINGS_FROM_DB)));
        POKE_LISTINGS.removeIf(listing -> !listing.isActive() && listing.addedOn.isBefore(LocalDateTime.now().minusDays(GTSMod.CONFIG.CLEAR_DAYS_OLD_LISTINGS_FROM_DB)));
        ADS.removeIf(ad -> !ad.isActive() && ad.getAddedOn().isBefore(LocalDateTime.now().minusDays(GTSMod.CONFIG.CLEAR_DAYS_OLD_LISTINGS_FROM_DB)));
        int newListings = LISTINGS.size() + POKE_LISTINGS.size() + ADS.size();
        GTSMod.LOGGER.info("Cleared {} listings from the database", oldListings - newListings);
    }

    /**
     * Overwrites the in-memory listings, bans, Pokémon listings and ads with everything from the
     * SQL backend, then reports the counts to the sender and the log; notification settings are
     * left as they are, and nothing reaches disk until close.
     */
    public void migrate(ICommandSender sender) {
        // The cast holds because GTSDataStorage's static initializer creates SQL as an SQLStorage.
        SQLStorage sql = (SQLStorage) GTSDataStorage.SQL;
        LISTINGS.clear();
        LISTINGS.addAll(sql.getAllListings());
        BANNED_ITEMS.clear();
        for (String item : sql.getBannedItems()) {
            // Ban types are fetched from SQL one item at a time.
            BANNED_ITEMS.put(item, sql.getItemBanType(item));
        }
        POKE_LISTINGS.clear();
        POKE_LISTINGS.addAll(sql.getAllPokeListings());
        ADS.clear();
        ADS.addAll(sql.getAllAds());
        sender.func_145747_a(new TextComponentString("Migrated data from SQL to JSON"));
        sender.func_145747_a(new TextComponentString("Item Listings: " + LISTINGS.size()));
        sender.func_145747_a(new TextComponentString("Pokemon Listings: " + POKE_LISTINGS.size()));
        sender.func_145747_a(new TextComponentString("Banned Items:  " + BANNED_ITEMS.size()));
        sender.func_145747_a(new TextComponentString("Ads:  " + ADS.size()));
        GTSMod.LOGGER.info("====================================");
        GTSMod.LOGGER.info("Migrated data from SQL to JSON");
        GTSMod.LOGGER.info("Item Listings: {}", LISTINGS.size());
        GTSMod.LOGGER.info("Pokemon Listings: {}", POKE_LISTINGS.size());
        GTSMod.LOGGER.info("Banned Items:  {}", BANNED_ITEMS.size());
        GTSMod.LOGGER.info("Ads:  {}", ADS.size());
        GTSMod.LOGGER.info("====================================");
    }

    /**
     * Both comparators order newest first by comparing the second argument's date to the first's,
     * so the compared dates must be non-null.
     */
    private static final Comparator<Listing> LISTING_COMPARATOR_BOUGHT =
            (Listing listing1, Listing listing2) -> listing2.lastBoughtOn.compareTo(listing1.lastBoughtOn);
    private static final Comparator<Listing> LISTING_COMPARATOR_ADDED =
            (Listing listing1, Listing listing2) -> listing2.addedOn.compareTo(listing1.addedOn);
    /**
     * Kept in insertion order, so the last element carries the id that putListing builds on.
     */
    private final List<Listing> LISTINGS = new ArrayList<>();

    @Override
    public boolean putListing(Listing listing) {
        // New ids are the last element's id plus one, or 1 for an empty list; a list ending in id
        // 7 gives the new listing id 8.
        listing.id = LISTINGS.isEmpty() ? 1 : LISTINGS.get(LISTINGS.size() - 1).id + 1;
        return LISTINGS.add(listing);
    }

    /**
     * Active listings only, newest added first, rebuilt and re-sorted on each call.
     */
    private Stream<Listing> getListings() {
        return LISTINGS.stream().filter(Listing::isActive).sorted(LISTING_COMPARATOR_ADDED);
    }

    @Override
    public List<Listing> getListings(int from, int size) {
        // skip and limit reject negative values with IllegalArgumentException.
        return getListings().skip(from).limit(size).collect(Collectors.toList());
    }

    @Override
    public List<Listing> getListings(int page) {
        // Pages are 1-based with 18 per page, so page 3 covers offsets 36 to 53; page 0 or lower
        // gives a negative offset, which skip rejects.
        return getListings((page - 1) * 18, 18);
    }

    @Override
    public int getMaxPageForListings() {
        // Ceiling division: 37 active listings give ceil(37 / 18.0) = 3 pages, and none give 0.
        return (int) Math.ceil(getListings().count() / 18D);
    }

    @Override
    public Listing getListing(int id) {
        // Searches every listing, active or not, and returns null when no id matches.
        return LISTINGS.stream().filter(listing -> listing.getId() == id).findFirst().orElse(null);
    }

    @Override
    public boolean saveListing(Listing listing) {
        // Listings are held by reference, so changes made to a fetched listing are already in
        // memory and reach disk at close; nothing happens here and the result is always true.
        return true;
    }

    /**
     * A seller's listings with count above zero, not filtered on isActive, newest first.
     */
    private Stream<Listing> getListingsOf(UUID uuid) {
        return LISTINGS.stream().filter(listing ->
                listing.sellerUuid.equals(uuid) && listing.count > 0).sorted(LISTING_COMPARATOR_ADDED);
    }

    @Override
    public List<Listing> getListingsOf(UUID uuid, int from, int size) {
        return getListingsOf(uuid).skip(from).limit(size).collect(Collectors.toList());
    }

    @Override
    public List<Listing> getListingsOf(UUID uuid, int page) {
        return getListingsOf(uuid, (page - 1) * 18, 18);
    }

    @Override
    public int getMaxPageForListingsOf(UUID uuid) {
        return (int) Math.ceil(getListingsOf(uuid).count() / 18D);
    }

    private Stream<Listing> getEverSoldListings() {
        // Listings sold at least once, most recently bought first.
        return LISTINGS.stream().filter(Listing::everSold).sorted(LISTING_COMPARATOR_BOUGHT);
    }

    @Override
    public List<Listing> getEverSoldListings(int page) {
        // 18 per page as for active listings; the long offset matches skip's parameter type.
        return getEverSoldListings().skip((page - 1) * 18L).limit(18).collect(Collectors.toList());
    }

    @Override
    public int getMaxPageForEverSoldListings() {
        return (int) Math.ceil(getEverSoldListings().count() / 18D);
    }

    /**
     * Per-player toggles keyed by UUID, created lazily by isNotificationEnabled.
     */
    private final Map<UUID, Map<NotificationManager.NotificationType, Boolean>> NOTIFICATION_SETTINGS = new HashMap<>();

    @Override
    public boolean isNotificationEnabled(EntityPlayerMP player, NotificationManager.NotificationType type) {
        // A player's first lookup creates a map with every type set to true, so unset types read
        // as enabled.
        return NOTIFICATION_SETTINGS.computeIfAbsent(player.func_110124_au(), k -> {
            EnumMap<NotificationManager.NotificationType, Boolean> map = new EnumMap<>(NotificationManager.NotificationType.class);
            Arrays.stream(NotificationManager.NotificationType.values()).forEach(notificationType -> map.put(notificationType, true));
            return map;
        }).get(type);
    }

    @Override
    public void setNotificationEnabled(EntityPlayerMP player, NotificationManager.NotificationType type, boolean enabled) {
        // The player's map must already exist; only isNotificationEnabled creates it, so calling
        // this first for a new player throws NullPointerException.
        NOTIFICATION_SETTINGS.get(player.func_110124_au()).put(type, enabled);
    }

    /**
     * Maps an item key to its ban type, and banning the same item again replaces the type.
     */
    private final Map<String, BanManager.BanType> BANNED_ITEMS = new HashMap<>();

    @Override
    public boolean banItem(String item, BanManager.BanType type) {
        BANNED_ITEMS.put(item, type);
        // Always true, even when the item was already banned.
        return true;
    }

    @Override
    public boolean isItemBanned(String item) {
        return BANNED_ITEMS.containsKey(item);
    }

    @Override
    public BanManager.BanType getItemBanType(String item) {
        return BANNED_ITEMS.get(item);
    }

    @Override
    public boolean unbanItem(String item) {
        BANNED_ITEMS.remove(item);
        // Always true, even when the item was not banned.
        return true;
    }

    @Override
    public Collection<String> getBannedItems() {
        // A live view of the keys, so later bans and unbans show through it and removing from it
        // unbans the item.
        return BANNED_ITEMS.keySet();
    }

    /**
     * Same newest-first rule as the item comparators, on boughtOn and addedOn.
     */
    private static final Comparator<PokeListing> POKE_LISTING_COMPARATOR_BOUGHT =
            (PokeListing listing1, PokeListing listing2) -> listing2.boughtOn.compareTo(listing1.boughtOn);
    private static final Comparator<PokeListing> POKE_LISTING_COMPARATOR_ADDED =
            (PokeListing listing1, PokeListing listing2) -> listing2.addedOn.compareTo(listing1.addedOn);
    private final List<PokeListing> POKE_LISTINGS = new ArrayList<>();

    @Override
    public boolean putPokeListing(PokeListing listing) {
        // Same id scheme as putListing: the last Pokémon listing's id plus one, or 1 when empty.
        listing.id = POKE_LISTINGS.isEmpty() ? 1 : POKE_LISTINGS.get(POKE_LISTINGS.size() - 1).id + 1;
        return POKE_LISTINGS.add(listing);
    }

    @Override
    public boolean savePokeListing(PokeListing listing) {
        // Like saveListing, stored objects are already the live ones, so this always returns true.
        return true;
    }

    @Override
    public PokeListing getPokeListing(int id) {
        return POKE_LISTINGS.stream().filter(listing -> listing.getId() == id).findFirst().orElse(null);
    }

    private Stream<PokeListing> getPokeListings() {
        // Active Pokémon listings only, newest added first.
        return POKE_LISTINGS.stream().filter(PokeListing::isActive).sorted(POKE_LISTING_COMPARATOR_ADDED);
    }

    @Override
    public List<PokeListing> getPokeListings(int from, int size) {
        return getPokeListings().skip(from).limit(size).collect(Collectors.toList());
    }

    @Override
    public List<PokeListing> getPokeListings(int page) {
        // Pokémon pages are 1-based with 4 per page, so page 2 covers offsets 4 to 7.
        return getPokeListings((page - 1) * 4, 4);
    }

    @Override
    public int getMaxPageForPokeListings() {
        // Nine active Pokémon listings give ceil(9 / 4.0) = 3 pages.
        return (int) Math.ceil(getPokeListings().count() / 4D);
    }

    private Stream<PokeListing> getPokeListingsOf(UUID uuid) {
        // A seller's Pokémon listings that have no buyer and whose active field is set, newest
        // first.
        return POKE_LISTINGS.stream().filter(listing ->
                listing.sellerUuid.equals(uuid) && listing.buyer == null && listing.active).sorted(POKE_LISTING_COMPARATOR_ADDED);
    }

    @Override
    public List<PokeListing> getPokeListingsOf(UUID uuid, int from, int size) {
        return getPokeListingsOf(uuid).skip(from).limit(size).collect(Collectors.toList());
    }

    @Override
    public List<PokeListing> getPokeListingsOf(UUID uuid, int page) {
        return getPokeListingsOf(uuid, (page - 1) * 4, 4);
    }

    @Override
    public int getMaxPageForPokeListingsOf(UUID uuid) {
        return (int) Math.ceil(getPokeListingsOf(uuid).count() / 4D);
    }

    private Stream<PokeListing> getSoldPokeListings() {
        // Requiring both buyer and boughtOn also keeps null dates out of the bought comparator.
        return POKE_LISTINGS.stream().filter(listing -> listing.buyer != null && listing.boughtOn != null).sorted(POKE_LISTING_COMPARATOR_BOUGHT);
    }

    private List<PokeListing> getSoldPokeListings(int from, int size) {
        return getSoldPokeListings().skip(from).limit(size).collect(Collectors.toList());
    }

    @Override
    public List<PokeListing> getSoldPokeListings(int page) {
        return getSoldPokeListings((page - 1) * 4, 4);
    }

    @Override
    public int getMaxPageForSoldPokeListings() {
        // Same ceiling division over sold Pokémon listings, 4 per page.
        return (int) Math.ceil(getSoldPokeListings().count() / 4D);
    }

    private final List<Ad> ADS = new ArrayList<>();

    @Override
    public boolean putAd(Ad ad) {
        // Same id scheme as the listing lists: the last ad's id plus one, or 1 when empty.
        ad.id = ADS.isEmpty() ? 1 : ADS.get(ADS.size() - 1).id + 1;
        return ADS.add(ad);
    }

    @Override
    public List<Ad> getAds(int count) {
        // Picks count active ads at random from all of them.
        List<Ad> ads = ADS.stream().filter(Ad::isActive).collect(Collectors.toList());
        // Shuffling a fresh copy gives each call a new random pick and leaves ADS in order.
        Collections.shuffle(ads);
        // The result is a view of the shuffled copy; asking for 5 with 3 active ads returns all 3.
        return ads.subList(0, Math.min(count, ads.size()));
    }

    @Override
    public List<Ad> getAdsOf(EntityPlayerMP player) {
        // Active ads only, matched on the owner's player name, not the UUID.
        return ADS.stream().filter(ad -> ad.isActive() && ad.getOwner().equals(player.func_70005_c_())).collect(Collectors.toList());
    }

    @Override
    public Ad getAd(int id) {
        // Includes inactive ads and returns null when no id matches.
        return ADS.stream().filter(ad -> ad.getId() == id).findFirst().orElse(null);
    }

    @Override
    public boolean disableAd(int id) {
        // Only marks the ad inactive, so it stays stored until clearUnneededData drops it once old
        // enough; false when no ad has the id.
        Ad ad = getAd(id);
        if (ad == null) return false;
        ad.setActive(false);
        return true;
    }
}
