/*
 * Client side of the admin screen. It shows the banned-item list and lets an admin ban the stack
 * in the container's ban slot, either fully or for renaming only, or unban a selected entry. It
 * can also ask the server to create a random listing. Each action is sent as a flagged NBT packet
 * to GUIAdminContainer, which answers with the full banned list. receiveContainerPacket rebuilds
 * the scroll box from that answer, and onTick keeps the buttons matched to the ban slot and the
 * current selection.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.core.BanManager;
import com.valmerex.gts.gui.controls.GuiSelector;
import com.valmerex.gts.gui.controls.GuiIconButtonExtended;
import com.valmerex.gts.gui.controls.GuiLabelResizable;
import com.valmerex.gts.gui.controls.GuiPanelExtended;
import com.valmerex.gts.gui.controls.GuiSlotSelectable;
import com.valmerex.gts.util.ItemStackTools;
import com.creativemd.creativecore.common.gui.controls.gui.GuiScrollBox;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class GUIAdmin extends GUICore {

    /**
     * Groups the slots in bannedItemsBox so that one entry can be selected. It is cleared together
     * with the box whenever a new list arrives, so a selection never points at a removed slot.
     */
    private final GuiSelector bannedItemSelector = new GuiSelector();
    private GuiScrollBox bannedItemsBox;

    private GuiIconButtonExtended banButton, banRenameButton, unbanButton;

    public GUIAdmin() {
        super("gts.admin");
    }

    @Override
    public void createControls() {
        super.createControls();

        int panelWidth = 216;
        int panelHeight = 110;
        controls.add(new GuiPanelExtended("player_inventory", width / 2 - panelWidth / 2 - 1, height - panelHeight - 6, panelWidth, panelHeight).setStyle(getTexture("inv"), 0, 0, 190, 98, 10, 9, 10, 10));

        // Holds the banned-item slots that addBannedItem lays out in a grid.
        addControl(bannedItemsBox = new GuiScrollBox("box", 200, 70, 180, 96 - 16));

        addControl(banButton = new GuiIconButtonExtended("ban_button", 320, 30, 50, 10, () -> banItem(BanManager.BanType.ITEM)).setIcon(getTexture("icons"), 0, 82, 77, 16, true, true, false).setCaptionScale(0.6F).withCaption(I18n.func_135052_a("gts.ban_item")));
        addControl(banRenameButton = new GuiIconButtonExtended("ban_rename_button", 320, 42, 50, 10, () -> banItem(BanManager.BanType.RENAME)).setIcon(getTexture("icons"), 0, 82, 77, 16, true, true, false).setCaptionScale(0.6F).withCaption(I18n.func_135052_a("gts.ban_rename")));
        addControl(unbanButton = new GuiIconButtonExtended("unban_button", 320, 54, 50, 10, this::unbanItem).setIcon(getTexture("icons"), 0, 82, 77, 16, true, true, false).setCaptionScale(0.6F).withCaption(I18n.func_135052_a("gts.unban_item")));

        addControl(new GuiLabelResizable(I18n.func_135052_a("gts.banmgr"), 260, 20, 1.0F));

        // Sends only the flag; the server rolls a random loot table and lists its first drop under
        // this player.
        addControl(new GuiIconButtonExtended("add_random_item", 50, 30, 100, 10, () -> {
            NBTTagCompound nbt = new NBTTagCompound();
            nbt.func_74757_a("add_random_listing", true);
            sendPacketToServer(nbt);
        }).setIcon(getTexture("icons"), 0, 82, 77, 16, true, true, false).setCaptionScale(0.6F).withCaption(I18n.func_135052_a("gts.random_listing")));
    }

    @Override
    public void onTick() {
        super.onTick();
        // Both ban buttons depend on the container's ban slot holding a stack. The slot is read
        // every tick, so putting a stack in or taking it out toggles them without any packet.
        banButton.enabled = banRenameButton.enabled = !((GUIAdminContainer) container).banInv.func_191420_l();
        // Unban needs a selection because unbanItem casts and reads the selected slot.
        unbanButton.enabled = bannedItemSelector.getSelected() != null;
    }

    @Override
    public void receiveContainerPacket(NBTTagCompound nbt) {
        super.receiveContainerPacket(nbt);
        if (nbt.func_74764_b("banned_items")) {
            // The answer carries the whole list, so old slots and selections are dropped first;
            // appending without clearing would duplicate entries.
            bannedItemsBox.controls.clear();
            bannedItemSelector.clear();

            // Type 8 is the NBT string tag, which matches the NBTTagString entries written by
            // sendBannedItems.
            NBTTagList list = nbt.func_150295_c("items", 8);
            for (int i = 0; i < list.func_74745_c(); i++)
                addBannedItem(ItemStackTools.deserialiseItemStack(list.func_150307_f(i)));
        }
    }

    private void banItem(BanManager.BanType type) {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74757_a("ban_item", true);
        nbt.func_74778_a("type", type.name());
        sendPacketToServer(nbt);
    }

    private void addBannedItem(ItemStack stack) {
        // The grid position comes from the number of slots already present: eight per row, 22
        // pixels apart. For example, index 10 gives column 2 and row 1, which is x 44, y 22.
        int index = bannedItemsBox.controls.size();
        GuiSlotSelectable slot;
        bannedItemsBox.addControl(slot = new GuiSlotSelectable("banned_item" + index, index % 8 * 22, index / 8 * 22, 18, 18, stack));
        bannedItemSelector.addSelectable(slot);
    }

    private void unbanItem() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74757_a("unban_item", true);
        // A slot must be selected, which onTick ensures by disabling the button otherwise. The
        // server passes this string to BanManager.unbanItem.
        String serialisedItem = ItemStackTools.serialiseItemStack(((GuiSlotSelectable) bannedItemSelector.getSelected()).getStack(), false);
        nbt.func_74778_a("item", serialisedItem);
        sendPacketToServer(nbt);
    }

}
