/*
 * Handles the server side of listing an item for sale from a one-slot inventory that GUISellItem
 * reads for its display. An "add_listing" packet is refused first if BanManager bans the item in
 * the slot. Otherwise tryToSell checks the stack, the price and the day limits, builds a Listing
 * that expires that many days from now, asks PermissionManager for approval, stores the listing,
 * notifies, and then clears the slot. When the container closes, whatever is still in the slot
 * goes back to the player. Clearing the slot after a successful sale keeps the sold item from also
 * being handed back.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.BanManager;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.NotificationManager;
import com.valmerex.gts.core.PermissionManager;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.gui.controls.SlotControlExtended;
import com.valmerex.gts.util.SellInventory;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import java.time.LocalDateTime;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class GUISellItemContainer extends GUICoreContainer {
	public final InventoryBasic inventory = new SellInventory("sell_item", false, 1);
	
	public GUISellItemContainer(EntityPlayer player) {
		super(player);
	}
	
	@Override
	public void onClosed() {
		super.onClosed();
		if (!inventory.func_191420_l()) {
			ItemStack stack = inventory.func_70301_a(0);
			if (!stack.func_190926_b()) {
				// Hands a leftover item back to the player so that closing the screen does not
				// destroy it.
				player.func_71019_a(stack, false);
			}
		}
	}
	
	@Override
	public void onPacketReceive(NBTTagCompound nbt) {
		super.onPacketReceive(nbt);
		if (!isRemote() && nbt.func_74764_b("action") && nbt.func_74779_i("action").equals("add_listing")) {
			if (!BanManager.INSTANCE.isBanned(inventory.func_70301_a(0))) tryToSell(nbt);
			else sendStatusMessage("item_banned", ChatFormatting.DARK_RED);
		}
	}
	
	private boolean tryToSell(NBTTagCompound nbt) {
		final int days = nbt.func_74762_e("days"), price = nbt.func_74762_e("price");
		ItemStack stack = inventory.func_70301_a(0);
		if (
				!stack.func_190926_b()
						&& price > 0
						&& days > 0
						&& days <= GTSMod.CONFIG.MAX_LISTING_DAYS
		) {
			Listing listing = new Listing(player, stack, price, LocalDateTime.now().plusDays(days));
			// A refusal returns with no status message.
			if (!PermissionManager.INSTANCE.canSell(listing, player)) return false;
			if (listing.isValid() && GTSDataStorage.JSON.putListing(listing)) {
				sendStatusMessage("successfull_listing", ChatFormatting.DARK_GREEN);
				NotificationManager.newListing(listing, (EntityPlayerMP) getPlayer());
				// The slot is cleared only after the listing is stored, so a failed store leaves
				// the item to be returned when the screen closes.
				inventory.func_174888_l();
				return true;
			}
		}
		sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
		return false;
	}
	
	@Override
	public void createControls() {
		super.createControls();
		addPlayerSlotsToContainer(player, 108, 180);
		// The sell slot ignores the normal stack limit, so more items than a normal stack can go
		// into one listing.
		controls.add(new SlotControlExtended(new Slot(inventory, 0, 187, 40), 26, 26).setIgnoreItemStackLimit());
	}
}
