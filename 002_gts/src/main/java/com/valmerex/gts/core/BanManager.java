/*
 * Bans items by their serialised form and answers whether a given stack is banned, keeping the ban
 * list in the JSON data store. A stack becomes a string through
 * ItemStackTools.serialiseItemStack(stack, false), and that string is the key for banning,
 * unbanning and lookup, so the same flag must be used in every call.
 */
package com.valmerex.gts.core;

import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.util.ItemStackTools;

import java.util.Collection;

import net.minecraft.item.ItemStack;

public class BanManager {

    /**
     * Single shared instance; it holds no state of its own.
     */
    public static final BanManager INSTANCE = new BanManager();

    public static final String FIELD_ITEM = "item";
    public static final String FIELD_TYPE = "type";

    public boolean banItem(ItemStack itemStack, BanType type) {
        String item = ItemStackTools.serialiseItemStack(itemStack, false);
        return GTSDataStorage.JSON.banItem(item, type);
    }

    public boolean unbanItem(ItemStack itemStack) {
        return unbanItem(ItemStackTools.serialiseItemStack(itemStack, false));
    }

    /**
     * The string overload lets entries returned by getBannedItems be removed directly.
     */
    public boolean unbanItem(String item) {
        return GTSDataStorage.JSON.unbanItem(item);
    }

    /**
     * Checks if item is banned.
     *
     * @param itemStack item stack to check for ban.
     * @return true if item is banned, false otherwise
     */
    public boolean isBanned(ItemStack itemStack) {
        // Same serialisation as banItem, so a stack matches its own ban entry.
        String item = ItemStackTools.serialiseItemStack(itemStack, false);
        if (GTSDataStorage.JSON.isItemBanned(item)) {
            BanType type = GTSDataStorage.JSON.getItemBanType(item);
            // ITEM bans outright; RENAME bans only when func_82837_s also holds for the stack;
            // NONE or any other type falls through to false.
            if (type == BanType.ITEM) {
                return true;
            } else if (type == BanType.RENAME && itemStack.func_82837_s()) {
                return true;
            }
        }
        return false;
    }

    public String[] getBannedItems() {
        Collection<String> bannedItems = GTSDataStorage.JSON.getBannedItems();
        // Copies the entries in the store's iteration order; an empty collection yields an empty
        // array.
        String[] items = new String[bannedItems.size()];
        int i = 0;
        for (String item : bannedItems) {
            items[i] = item;
            i++;
        }

        return items;
    }

    public enum BanType {
        ITEM,  // ban every item
        RENAME,  // ban items that are renamed
        NONE  // used to express no ban
    }

}
