/*
 * Sends notification packets to players about sales, new item or Pokémon listings and new ads,
 * filtering recipients by per-player settings kept in the JSON store. Each method reaches the
 * server through the acting player's func_71121_q().func_73046_m() and its player list, builds a
 * PacketNotification from a message key and arguments, and sends it with CreativeCore's
 * PacketHandler. Sale notices always pass the filter; the other types consult stored settings,
 * which setNotificationEnabled changes.
 */
package com.valmerex.gts.core;

import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.network.PacketNotification;
import com.creativemd.creativecore.common.packet.PacketHandler;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class NotificationManager {

    public static final String FIELD_PLAYER = "player";

    /**
     * Looks the seller up by the listing's stored seller name; when the lookup returns null,
     * nothing is sent or kept for later.
     */
    public static void listingSold(Listing listing, EntityPlayerMP buyer) {
        MinecraftServer server = buyer.func_71121_q().func_73046_m();
        EntityPlayerMP seller = server.func_184103_al().func_152612_a(listing.getSeller());
        if (seller != null && isNotificationEnabled(seller, NotificationType.LISTING_SOLD)) {
            // The item is named from a stack returned by getItemStack, so the listing's own stack
            // is left untouched.
            PacketHandler.sendPacketToPlayer(new PacketNotification("listing_bought", listing.getItemStack().func_82833_r()), seller);
        }
    }

    /**
     * Same flow as the item version, naming the Pokémon by its display name.
     */
    public static void listingSold(PokeListing listing, EntityPlayerMP buyer) {
        MinecraftServer server = buyer.func_71121_q().func_73046_m();
        EntityPlayerMP seller = server.func_184103_al().func_152612_a(listing.getSeller());
        if (seller != null && isNotificationEnabled(seller, NotificationType.LISTING_SOLD)) {
            PacketHandler.sendPacketToPlayer(new PacketNotification("listing_bought", listing.getPokemon().getDisplayName()), seller);
        }
    }

    public static void newListing(Listing listing, EntityPlayerMP seller) {
        MinecraftServer server = seller.func_71121_q().func_73046_m();
        // Every player in the list except the seller, compared by reference, gets the packet if
        // their NEW_LISTING setting is enabled.
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            if (player != seller && isNotificationEnabled(player, NotificationType.NEW_LISTING)) {
                PacketHandler.sendPacketToPlayer(
                        new PacketNotification(
                                "new_listing",
                                listing.getItemStack().func_82833_r(),
                                seller.func_70005_c_(),
                                String.valueOf(listing.getPrice())),
                        player
                );
            }
        }
    }

    /**
     * Checks its own NEW_POKE_LISTING setting but sends the same new_listing message key as item
     * listings, with the Pokémon's display name, seller and price.
     */
    public static void newPokeListing(PokeListing listing, EntityPlayerMP seller) {
        MinecraftServer server = seller.func_71121_q().func_73046_m();
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            if (player != seller && isNotificationEnabled(player, NotificationType.NEW_POKE_LISTING)) {
                PacketHandler.sendPacketToPlayer(new PacketNotification("new_listing", listing.getPokemon().getDisplayName(),
                        seller.func_70005_c_(), String.valueOf(listing.getPrice())), player);
            }
        }
    }

    /**
     * The arguments are the owner's func_70005_c_ string and the ad text; the category is not
     * sent.
     */
    public static void newAd(Ad ad, EntityPlayerMP owner) {
        MinecraftServer server = owner.func_71121_q().func_73046_m();
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            if (player != owner && isNotificationEnabled(player, NotificationType.NEW_AD)) {
                PacketHandler.sendPacketToPlayer(
                        new PacketNotification(
                                "new_ad",
                                owner.func_70005_c_(),
                                ad.getText()),
                        player
                );
            }
        }
    }

    private static boolean isNotificationEnabled(EntityPlayerMP player, NotificationType type) {
        if (type == NotificationType.LISTING_SOLD) {  // always sent, not stored per player
            return true;
        }
        // Every other type defers to the JSON store's per-player setting.
        return GTSDataStorage.JSON.isNotificationEnabled(player, type);
    }

    public static void setNotificationEnabled(EntityPlayerMP player, NotificationType type, boolean enabled) {
        if (type == NotificationType.LISTING_SOLD) {  // no purpose to store because it cannot be disabled at the moment
            return;
        }
        GTSDataStorage.JSON.setNotificationEnabled(player, type, enabled);
    }

    /**
     * LISTING_SOLD stands for sale notices, which skip the stored settings in both methods above.
     */
    public enum NotificationType {
        LISTING_SOLD, NEW_LISTING, NEW_POKE_LISTING, NEW_AD
    }

}
