/*
 * Server side of the admin screen, holding a one-slot inventory for the item to be banned. Packets
 * are acted on only on the server and only for admins. They can ban the slot's stack through
 * BanManager, unban an item by its serialised string, or create a random listing from a loot
 * table. Opening the screen, and each successful ban or unban, pushes the full banned list to the
 * client through sendBannedItems. Closing returns any stack left in the slot to the player.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.BanManager;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.gui.controls.SlotControlExtended;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import java.time.LocalDateTime;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootTable;
import net.minecraft.world.storage.loot.LootTableList;

public class GUIAdminContainer extends GUICoreContainer {

    /**
     * A single slot with a stack limit of 1, so one item at a time is put forward for banning, and
     * clearing the slot after a ban takes only that item.
     */
    public final InventoryBasic banInv = new InventoryBasic("ban_item", false, 1) {
        public int func_70297_j_() {
            return 1;
        }
    };

    public GUIAdminContainer(EntityPlayer player) {
        super(player);
    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        // Client copies and non-admins ignore every packet, so a non-admin who sends these flags
        // changes nothing.
        if (isRemote() || !isAdmin()) return;
        if (nbt.func_74764_b("ban_item")) {
            ItemStack item = banInv.func_70301_a(0);
            if (item.func_190926_b()) return;
            // An item that is already banned gets a status message instead. When banItem returns
            // false, the slot keeps its stack and no list is sent.
            if (!BanManager.INSTANCE.isBanned(item)) {
                if (BanManager.INSTANCE.banItem(item, BanManager.BanType.valueOf(nbt.func_74779_i("type")))) {
                    // The banned stack is removed from the slot, not given back to the player.
                    banInv.func_70299_a(0, ItemStack.field_190927_a);

                    sendBannedItems();
                }
            } else {
                sendStatusMessage("item_already_banned", ChatFormatting.DARK_RED);
            }
        } else if (nbt.func_74764_b("unban_item")) {
            // The string comes from the slot the admin selected in GUIAdmin.
            if (BanManager.INSTANCE.unbanItem(nbt.func_74779_i("item"))) {
                sendBannedItems();
            } else {
                sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
            }
        } else if (nbt.func_74764_b("add_random_listing")) {
            // Picks among all registered built-in loot tables; Math.random() times the length,
            // floored, gives an index from 0 to length minus 1.
            ResourceLocation[] lootTables = LootTableList.func_186374_a().toArray(new ResourceLocation[0]);
            ResourceLocation tableLocation = lootTables[(int) (Math.random() * lootTables.length)];
            LootTable lootTable = getPlayer().field_70170_p.func_184146_ak().func_186521_a(tableLocation);
            LootContext.Builder lootContextBuilder = new LootContext.Builder((WorldServer) getPlayer().field_70170_p);
            // Rolls with the player's random source and an empty context built from the world. The
            // WorldServer cast holds because packets are handled only when not remote.
            List<ItemStack> drops = lootTable.func_186462_a(getPlayer().func_70681_au(), lootContextBuilder.func_186471_a());
            if (drops.isEmpty()) {
                // The chosen table yielded nothing, roll again
                onPacketReceive(nbt);
                return;
            }
            ItemStack lootItem = drops.get(0);
            // The price is 0 to 999 from nextInt(1000), and the expiry is 1 to MAX_LISTING_DAYS
            // days ahead. For example, with a limit of 7, nextInt returning 6 gives 7 days.
            Listing listing = new Listing(getPlayer(), lootItem, getPlayer().func_70681_au().nextInt(1000), LocalDateTime.now().plusDays(getPlayer().func_70681_au().nextInt(GTSMod.CONFIG.MAX_LISTING_DAYS) + 1));
            GTSDataStorage.JSON.putListing(listing);
            sendStatusMessage("successfull_listing", ChatFormatting.DARK_GREEN);
        }
    }

    @Override
    public void createControls() {
        super.createControls();
        addPlayerSlotsToContainer(player, 108, 180);
        // Exposes the ban slot next to the ban buttons that GUIAdmin places at x 320.
        controls.add(new SlotControlExtended(new Slot(banInv, 0, 287, 30), 26, 26));
    }

    @Override
    public void onClosed() {
        super.onClosed();
        // A stack left in the ban slot goes back to the player instead of being lost.
        ItemStack stack = banInv.func_70301_a(0);
        if (!stack.func_190926_b())
            player.func_71019_a(stack, false);
    }

    @Override
    public void onOpened() {
        super.onOpened();
        // The admin check on opening runs only on the server; a non-admin is sent to the main menu
        // and never gets the banned list.
        if (!isRemote()) {
            if (!isAdmin()) {
                GuiHandler.openGui("gts.main_menu", new NBTTagCompound(), player);
                return;
            }
            sendBannedItems();
        }
    }

    private void sendBannedItems() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74757_a("banned_items", true);
        NBTTagList list = new NBTTagList();
        // Each banned entry is sent as a string, in getBannedItems order, under "items" next to
        // the banned_items flag that GUIAdmin checks.
        for (String item : BanManager.INSTANCE.getBannedItems())
            list.func_74742_a(new NBTTagString(item));
        nbt.func_74782_a("items", list);
        sendNBTToGui(nbt);
    }

}
