/*
 * Runs the admin screen on the server: a one-slot inventory holds the item to ban, and flagged NBT
 * packets from AdminGui trigger a ban, an unban or a randomly generated listing. Every request is
 * handled only on the server side and only for an admin. Opening the screen sends non-admins to
 * the main menu and sends admins the current ban list. After each successful ban or unban the
 * whole list is pushed to the GUI again, and closing the screen drops any stack left in the slot
 * back to the player.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.BanManager;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.storage.GTSDataStorage;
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

public class AdminContainer extends BaseContainer {

    /**
     * Holds the stack waiting to be banned; BanSlotInventory caps it at one item, and AdminGui
     * reads it each tick to enable its ban buttons.
     */
    public final InventoryBasic banSlotInventory = new BanSlotInventory(this, "ban_item", false, 1);

    public AdminContainer(EntityPlayer player) {
        super(player);
    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        // The client copy ignores packets. The admin check runs again per request, not only in
        // onOpened, so a non-admin sender gets no action at all.
        if (isRemote()) return;
        if (!isPlayerAdmin()) return;
        if (nbt.func_74764_b("ban_item")) {
            ItemStack stack = this.banSlotInventory.func_70301_a(0);
            if (!stack.func_190926_b()) {
                // An already banned item only gets a status message and stays in the slot.
                if (BanManager.INSTANCE.isBanned(stack)) {
                    sendStatus("item_already_banned", ChatFormatting.DARK_RED);
                } else {
                    // The type string is the ActionType name sent by AdminGui; valueOf throws for
                    // a name BanType lacks. The slot is emptied only when banItem reports success,
                    // so a failed ban leaves the item with the admin and sends no status.
                    if (BanManager.INSTANCE.banItem(stack, BanManager.BanType.valueOf(nbt.func_74779_i("type")))) {
                        banSlotInventory.func_70299_a(0, ItemStack.field_190927_a);
                        sendBannedItems();
                    }
                }
            }
        } else if (nbt.func_74764_b("unban_item")) {
            // The item string is the serialized stack of the slot selected in AdminGui, and it
            // must match an entry in BanManager.
            if (BanManager.INSTANCE.unbanItem(nbt.func_74779_i("item"))) {
                sendBannedItems();
            } else {
                sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
            }
        } else if (nbt.func_74764_b("add_random_listing")) {
            // Picks one registered loot table at random: with 40 tables, Math.random() * 40
            // truncates to an index from 0 to 39.
            ResourceLocation[] locations = LootTableList.func_186374_a().toArray(new ResourceLocation[0]);
            ResourceLocation location = locations[((int) (Math.random() * locations.length))];
            LootTable table = getPlayer().field_70170_p.func_184146_ak().func_186521_a(location);
            LootContext.Builder builder = new LootContext.Builder((WorldServer) getPlayer().field_70170_p);
            // The loot context is built from the world alone, and only the first generated stack
            // is listed.
            List<ItemStack> list = table.func_186462_a(getPlayer().func_70681_au(), builder.func_186471_a());
            if (!list.isEmpty()) {
                ItemStack stack = list.get(0);
                // Price is nextInt(1000), so 0 to 999. Expiry is now plus 1 to MAX_LISTING_DAYS
                // days: with 7, nextInt(7) + 1 gives 1 to 7. The listing is owned by the admin.
                Listing listing = new Listing(getPlayer(), stack, getPlayer().func_70681_au().nextInt(1000), LocalDateTime.now().plusDays(getPlayer().func_70681_au().nextInt(GTSMod.CONFIG.MAX_LISTING_DAYS) + 1));
                GTSDataStorage.JSON.putListing(listing);
                sendStatus("successfull_listing", ChatFormatting.DARK_GREEN);
            } else {
                // the rolled loot table gave nothing, roll again
                onPacketReceive(nbt);
            }

        }
    }

    @Override
    public void createControls() {
        super.createControls();
        // Player inventory slots sit at 108,180 and the ban slot at 287,30, matching the panels
        // drawn in AdminGui.
        addPlayerSlotsToContainer(player, 108, 180);
        controls.add(new StackLimitSlotControl(new Slot(banSlotInventory, 0, 287, 30), 26, 26));
    }

    @Override
    public void onClosed() {
        super.onClosed();
        // A stack left in the ban slot goes back to the player instead of being lost.
        ItemStack stack = banSlotInventory.func_70301_a(0);
        if (!stack.func_190926_b())
            player.func_71019_a(stack, false);
    }

    @Override
    public void onOpened() {
        super.onOpened();
        if (!isRemote()) {
            if (!isPlayerAdmin()) {
                // Redirects before sendBannedItems, so a non-admin never receives the ban list.
                GuiHandler.openGui(GTSMod.GTS_MAIN_MENU, new NBTTagCompound(), player);
                return;
            }
            sendBannedItems();
        }
    }

    /**
     * AdminGui checks for the "banned_items" key and reads "items" as a list of string tags, one
     * serialized stack each.
     */
    private void sendBannedItems() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74757_a("banned_items", true);
        NBTTagList items = new NBTTagList();
        for (String s : BanManager.INSTANCE.getBannedItems()) {
            items.func_74742_a(new NBTTagString(s));
        }
        nbt.func_74782_a("items", items);
        sendNBTToGui(nbt);
    }
}
