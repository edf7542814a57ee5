/*
 * Draws the admin screen on the client: ban and rename-ban buttons for the shared slot, a
 * scrollable grid of banned items with an unban button, and a button that asks for a random
 * listing. Each button sends a flagged NBT packet that AdminContainer.onPacketReceive dispatches
 * on. The server answers with the full banned list, which replaces the grid each time. onTick
 * enables the ban buttons only while the slot holds a stack, and unban only while a banned item is
 * selected.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.controls.gui.GuiScrollBox;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import com.valmerex.gts.core.ActionType;

@SuppressWarnings("SpellCheckingInspection")
public class AdminGui extends GtsBaseGui {
    private GuiScrollBox bannedItemsBox;
    private StyledButton banItemButton;
    private StyledButton banRenameButton;
    private StyledButton unbanButton;
    /**
     * Tracks which banned-item slot is selected. It is cleared and refilled together with the
     * scroll box, so both always hold the same slots.
     */
    private final TabGroup bannedItems = new TabGroup();

    public AdminGui() {
        super(GTSMod.GTS_ADMIN_MENU);
    }

    @Override
    public void createControls() {
        super.createControls();

        int panelWidth = 216;
        int panelHeight = 110;
        // Centres the 216 px panel: width / 2 - 108 - 1, and places it 6 px above the bottom edge.
        controls.add(new FramedPanel("player_inventory", (this.width / 2 - 108 - 1), height - panelHeight - 6, panelWidth, panelHeight).setBorder(getTexture("inv"), 0, 0, 190, 98, 10, 9, 10, 10));

        addControl(bannedItemsBox = new GuiScrollBox("box", 200, 70, 180, 80));

        addControl(banItemButton = new StyledButton("ban_button", 320, 30, 50, 10, () -> sendBanRequest(ActionType.ITEM)).setTextures(getTexture("icons"), 0, 82, 77, 16, true, true, false).setScale(0.6f).withCaption(I18n.func_135052_a("gts.ban_item")));
        addControl(banRenameButton = new StyledButton("ban_rename_button", 320, 42, 50, 10, () -> sendBanRequest(ActionType.RENAME)).setTextures(getTexture("icons"), 0, 82, 77, 16, true, true, false).setScale(0.6f).withCaption(I18n.func_135052_a("gts.ban_rename")));
        addControl(unbanButton = new StyledButton("unban_button", 320, 54, 50, 10, () -> sendUnbanRequest()).setTextures(getTexture("icons"), 0, 82, 77, 16, true, true, false).setScale(0.6f).withCaption(I18n.func_135052_a("gts.unban_item")));

        addControl(new ScaledLabel(I18n.func_135052_a("gts.banmgr"), 260, 20, 1f));
        addControl(new StyledButton("add_random_item", 50, 30, 100, 10, () -> {
            NBTTagCompound nbt = new NBTTagCompound();
            nbt.func_74757_a("add_random_listing", true);
            sendPacketToServer(nbt);
        }).setTextures(getTexture("icons"), 0, 82, 77, 16, true, true, false).setScale(0.6f).withCaption(I18n.func_135052_a("gts.random_listing")));

    }

    @Override
    public void onTick() {
        super.onTick();
        // Both ban buttons share one state, taken from the container's slot inventory.
        banRenameButton.enabled = banItemButton.enabled = !((AdminContainer) this.container).banSlotInventory.func_191420_l();
        // sendUnbanRequest casts and reads the selected slot, so unban stays disabled until a slot
        // is selected.
        unbanButton.enabled = bannedItems.getSelected() != null;
    }

    @Override
    public void receiveContainerPacket(NBTTagCompound nbt) {
        super.receiveContainerPacket(nbt);
        if (nbt.func_74764_b("banned_items")) {
            // The packet carries the complete list, so the old slots are dropped and naming
            // restarts at banned_item0.
            bannedItemsBox.controls.clear();
            bannedItems.clear();
            // Type 8 is the NBT string tag, matching the strings written by
            // AdminContainer.sendBannedItems.
            NBTTagList items = nbt.func_150295_c("items", 8);
            for (int i = 0; i < items.func_74745_c(); i++) {
                addBannedItemSlot(ItemStackCodec.deserialize(items.func_150307_f(i)));
            }
        }
    }

    private void sendBanRequest(ActionType type) {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74757_a("ban_item", true);
        // Sent by enum name; the server parses it back with BanManager.BanType.valueOf.
        nbt.func_74778_a("type", type.name());
        sendPacketToServer(nbt);
    }

    private void addBannedItemSlot(ItemStack stack) {
        // Grid position comes from the slot's index, 8 per row on a 22 px pitch: index 10 gives
        // column 2 (x 44) and row 1 (y 22).
        int size = bannedItemsBox.controls.size();
        SelectableSlot slot;
        bannedItemsBox.addControl(slot = new SelectableSlot("banned_item" + size, (size % 8) * 22, (size / 8) * 22, 18, 18, stack));
        bannedItems.addTab(slot);
    }

    private void sendUnbanRequest() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74757_a("unban_item", true);
        // The selected stack is serialized back to the string form the server uses to find the
        // entry in its ban list.
        nbt.func_74778_a("item", ItemStackCodec.serialize(((SelectableSlot) bannedItems.getSelected()).getStack(), false));
        sendPacketToServer(nbt);
    }
}
