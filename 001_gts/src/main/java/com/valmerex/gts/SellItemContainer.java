/*
 * Server side of selling an item. The player puts a stack into a one-slot sell inventory. An
 * "add_listing" packet carrying days and price turns that stack into a stored listing after ban,
 * range and permission checks. On success the slot is emptied, and whatever is still in it when
 * the container closes is passed back to the player.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.BanManager;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.NotificationManager;
import com.valmerex.gts.core.PermissionManager;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import java.time.LocalDateTime;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class SellItemContainer extends BaseContainer {
    /**
     * Holds the single stack being offered. The client screen reads slot 0 each tick to show its
     * name and count.
     */
    public final InventoryBasic sellInventory = new LargeInventory("sell_item", false, 1);

    public SellItemContainer(EntityPlayer player) {
        super(player);
    }

    @Override
    public void onClosed() {
        super.onClosed();

        // Because leftovers are passed back here, createListing has to empty the slot after
        // storing a listing, or the player would keep the item as well.
        if (!sellInventory.func_191420_l()) {
            ItemStack stack = sellInventory.func_70301_a(0);
            if (!stack.func_190926_b())
                player.func_71019_a(stack, false);
        }
    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        super.onPacketReceive(nbt);

        if (!isRemote() && nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("add_listing")) {
                // The ban check runs on the slot's current stack before any other validation.
                if (!BanManager.INSTANCE.isBanned(sellInventory.func_70301_a(0)))
                    createListing(nbt);
                else
                    sendStatus("item_banned", ChatFormatting.DARK_RED);
            }
        }
    }

    private boolean createListing(NBTTagCompound nbt) {
        int days = nbt.func_74762_e("days");
        int price = nbt.func_74762_e("price");
        ItemStack stack = sellInventory.func_70301_a(0);

        if (!stack.func_190926_b() && price > 0 && days > 0 && days <= GTSMod.CONFIG.MAX_LISTING_DAYS) {
            Listing listing = new Listing(player, stack, price, LocalDateTime.now().plusDays(days));

            // A permission refusal returns without a status message, unlike the other failures
            // below.
            if (!PermissionManager.INSTANCE.canSell(listing, player)) return false;

            if (listing.isValid() && GTSDataStorage.JSON.putListing(listing)) {
                sendStatus("successfull_listing", ChatFormatting.DARK_GREEN);
                NotificationManager.newListing(listing, (EntityPlayerMP) getPlayer());
                // The slot is emptied only after a successful store, so on any failure the item
                // stays in the slot.
                sellInventory.func_174888_l();
                return true;
            }
        }

        sendStatus("something_went_wrong", ChatFormatting.DARK_RED);

        return false;
    }

    @Override
    public void createControls() {
        super.createControls();
        addPlayerSlotsToContainer(player, 108, 180);
        // The sell slot ignores the usual stack limit.
        controls.add(new StackLimitSlotControl(new Slot(sellInventory, 0, 187, 40), 26, 26).ignoreStackLimit());
    }
}
