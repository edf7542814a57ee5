package com.valmerex.gts.core;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.network.PacketNotification;
import com.creativemd.creativecore.common.packet.PacketHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.server.permission.DefaultPermissionLevel;
import net.minecraftforge.server.permission.PermissionAPI;

/**
 * Shared singleton that registers the GTS permission nodes and enforces listing and ad limits.
 * Each refusing check sends a notification to the player, so the player passed in must be an
 * EntityPlayerMP or the cast throws.
 */
public class PermissionManager {
    public static final PermissionManager INSTANCE = new PermissionManager();

    public static final String PERM_ADMIN = "gts.admin";
    public static final String PERM_SELL_POKEMON = "gts.sell_pokemon";
    public static final String PERM_SELL_ITEM = "gts.sell_item";
    public static final String PERM_PLACE_AD = "gts.place_ad";
    public static final String PERM_VIP = "gts.vip";

    /**
     * Registers the permissions required for GTS.
     */
    public void init() {
        // OP default means only operators pass the admin check unless a permission handler grants
        // the node.
        PermissionAPI.registerNode(PERM_ADMIN, DefaultPermissionLevel.OP, "Allows the player to use admin features such as the admin GUI.");
        PermissionAPI.registerNode(PERM_SELL_POKEMON, DefaultPermissionLevel.ALL, "Allows the player to sell pokemon.");
        PermissionAPI.registerNode(PERM_SELL_ITEM, DefaultPermissionLevel.ALL, "Allows the player to sell items.");
        PermissionAPI.registerNode(PERM_PLACE_AD, DefaultPermissionLevel.ALL, "Allows the player to place ads.");
        // NONE default means nobody is VIP until the node is explicitly granted.
        PermissionAPI.registerNode(PERM_VIP, DefaultPermissionLevel.NONE, "Increases the limits of max listings of the player.");
    }

    // Roles

    /**
     * Checks if the player has admin permissions.
     * Checks against the {@link #PERM_ADMIN} permission.
     * @param player The player to check admin permissions for.
     * @return True if the player has admin permissions.
     */
    public boolean isAdmin(EntityPlayer player) {
        return PermissionAPI.hasPermission(player, PERM_ADMIN);
    }

    /**
     * Checks if the player has VIP permissions.
     * Checks against the {@link #PERM_VIP} permission.
     * Gives players increased listing and ad limits.
     * @param player The player to check VIP permissions for.
     * @return True if the player has VIP permissions.
     */
    private boolean isVIP(EntityPlayer player) {
        return PermissionAPI.hasPermission(player, PERM_VIP);
    }

    // Limits

    /**
     * Gets the maximum number of listings this player can have.
     * Uses the configured {@code MAX_LISTING_PER_PLAYER_TOTAL} value.
     * Increases the maximum amount if the player isVIP.
     * @param player The player to check max listings for.
     * @return The maximum number of listings this player can have.
     */
    private int getMaxListings(EntityPlayer player) {
        // A fractional product is truncated by the cast and then floored at 1, so a limit is never
        // below one. For example, a base of 5 with a multiplier of 1.5 gives 7, and a base of 0
        // gives 1.
        return Math.max((int) (GTSMod.CONFIG.MAX_LISTING_PER_PLAYER_TOTAL * (isVIP(player) ? GTSMod.CONFIG.MAX_LISTING_MULTIPILLER_FOR_VIP : 1)), 1);
    }

    /**
     * Gets the maximum number of item listings this player can have.
     * Uses the configured {@code MAX_LISTING_PER_PLAYER_ITEM} value.
     * Increases the maximum amount if the player isVIP.
     * @param player The player to check max listings for.
     * @return The maximum number of item listings this player can have.
     */
    private int getMaxItemListings(EntityPlayer player) {
        return Math.max((int) (GTSMod.CONFIG.MAX_LISTING_PER_PLAYER_ITEM * (isVIP(player) ? GTSMod.CONFIG.MAX_LISTING_MULTIPILLER_FOR_VIP : 1)), 1);
    }

    /**
     * Gets the maximum number of Pokemon listings this player can have.
     * Uses the configured {@code MAX_LISTING_PER_PLAYER_POKEMON} value.
     * Increases the maximum amount if the player isVIP.
     * @param player The player to check max listings for.
     * @return The maximum number of Pokemon listings this player can have.
     */
    private int getMaxPokemonListings(EntityPlayer player) {
        return Math.max((int) (GTSMod.CONFIG.MAX_LISTING_PER_PLAYER_POKEMON * (isVIP(player) ? GTSMod.CONFIG.MAX_LISTING_MULTIPILLER_FOR_VIP : 1)), 1);
    }

    /**
     * Gets the maximum number of ads this player can have.
     * Uses the configured {@code MAX_AD_PER_PLAYER} value.
     * Increases the maximum amount if the player isVIP.
     * @param player The player to check max ads for.
     * @return The maximum number of ads this player can have.
     */
    private int getMaxAds(EntityPlayer player) {
        // Ads use their own VIP multiplier, separate from the one shared by the three listing
        // limits.
        return Math.max((int) (GTSMod.CONFIG.MAX_AD_PER_PLAYER * (isVIP(player) ? GTSMod.CONFIG.MAX_AD_PER_PLAYER_MULTIPILLER_FOR_VIPS : 1)), 1);
    }

    /**
     * Gets the current number of Pokemon listings this player has.
     * No maximum number of listings is returned, meaning that all listings are returned.
     * @param player The player to get Pokemon listings for.
     * @return The number of Pokemon listings this player has.
     */
    private int getPokemonListingCount(EntityPlayer player) {
        return GTSDataStorage.JSON.getPokeListingsOf(player.func_110124_au(), 0, Integer.MAX_VALUE).size();
    }

    /**
     * Gets the current number of item listings this player has.
     * No maximum number of listings is returned, meaning that all listings are returned.
     * @param player The player to get item listings for.
     * @return The number of item listings this player has.
     */
    private int getItemListingCount(EntityPlayer player) {
        return GTSDataStorage.JSON.getListingsOf(player.func_110124_au(), 0, Integer.MAX_VALUE).size();
    }

    // Checks

    /**
     * Check if the player can place an ad, based on the permission, and the number of ads they have.
     * @param ad The ad to check if can place.
     * @param player The player to check if can place the ad.
     * @return True if the player has permission or admin, and has less ads than the limit.
     */
    public boolean canPlace(Ad ad, EntityPlayer player) {
        // Admins skip the permission node, the limit and the notification entirely.
        if (isAdmin(player)) return true;
        if (PermissionAPI.hasPermission(player, PERM_PLACE_AD)) {
            int adCount = GTSDataStorage.JSON.getAdsOf((EntityPlayerMP) player).size();
            int maxAds = getMaxAds(player);
            // The comparison is strict, so with a limit of 3 a player who already has 3 ads is
            // refused.
            if (adCount < maxAds) return true;
            PacketHandler.sendPacketToPlayer(new PacketNotification("ad_limit"), (EntityPlayerMP) player);
            return false;
        }
        PacketHandler.sendPacketToPlayer(new PacketNotification("ad_no_perm"), (EntityPlayerMP) player);
        return false;
    }

    /**
     * Check if the player can sell an item, based on the permission, and the number of listings they have.
     * @param listing The listing to check if can place.
     * @param player The player to check if can place the listing.
     * @return True if the player has permission or admin, and has less listings than the limit.
     */
    public boolean canSell(Listing listing, EntityPlayer player) {
        if (isAdmin(player)) return true;
        if (PermissionAPI.hasPermission(player, PERM_SELL_ITEM)) {
            // The total limit counts item and Pokemon listings together, so Pokemon listings also
            // use up room for item listings.
            int max = getMaxListings(player);
            int itemMax = getMaxItemListings(player);
            int itemCount = getItemListingCount(player);
            int pokeCount = getPokemonListingCount(player);
            int totalCount = itemCount + pokeCount;
            // The total limit is tested before the per-type limit, so a player over both sees
            // total_limit. For example, with max 10, itemMax 4, 4 items and 2 Pokemon, the total 6
            // passes but item_limit is sent.
            if (totalCount < max) {
                if (itemCount < itemMax) {
                    return true;
                } else {
                    PacketHandler.sendPacketToPlayer(new PacketNotification("item_limit"), (EntityPlayerMP) player);
                    return false;
                }
            }
            PacketHandler.sendPacketToPlayer(new PacketNotification("total_limit"), (EntityPlayerMP) player);
            return false;
        }
        PacketHandler.sendPacketToPlayer(new PacketNotification("item_no_perm"), (EntityPlayerMP) player);
        return false;
    }

    /**
     * Check if the player can sell a Pokemon, based on the permission, and the number of listings they have.
     * @param listing The listing to check if can place.
     * @param player The player to check if can place the listing.
     * @return True if the player has permission or admin, and has less listings than the limit.
     */
    public boolean canSell(PokeListing listing, EntityPlayer player) {
        if (isAdmin(player)) return true;
        if (PermissionAPI.hasPermission(player, PERM_SELL_POKEMON)) {
            int max = getMaxListings(player);
            int pokeMax = getMaxPokemonListings(player);
            int itemCount = getItemListingCount(player);
            int pokeCount = getPokemonListingCount(player);
            int totalCount = itemCount + pokeCount;
            // This mirrors the item overload, with the Pokemon count checked against the Pokemon
            // limit.
            if (totalCount < max) {
                if (pokeCount < pokeMax) {
                    return true;
                } else {
                    PacketHandler.sendPacketToPlayer(new PacketNotification("poke_limit"), (EntityPlayerMP) player);
                    return false;
                }
            }
            PacketHandler.sendPacketToPlayer(new PacketNotification("total_limit"), (EntityPlayerMP) player);
            return false;
        }
        PacketHandler.sendPacketToPlayer(new PacketNotification("poke_no_perm"), (EntityPlayerMP) player);
        return false;
    }
}
