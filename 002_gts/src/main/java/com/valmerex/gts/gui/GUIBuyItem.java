/*
 * Client screen for buying part or all of one item listing, built from the listing NBT it was
 * opened with. The player picks an amount with the text field or the plus and minus buttons.
 * onTick clamps that amount to between 1 and the listing count, recomputes the total against the
 * balance and updates the buttons. Buying sends the listing id and amount to GUIBuyItemContainer
 * and starts a local cooldown. The server's update_listing answer carries the remaining count,
 * which refreshes the card and closes the screen at zero.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.core.Listing;
import com.valmerex.gts.gui.controls.GuiIconButtonExtended;
import com.valmerex.gts.gui.controls.GuiLabelResizable;
import com.valmerex.gts.gui.controls.GuiPanelExtended;
import com.valmerex.gts.gui.controls.GuiTextfieldExtended;
import com.valmerex.gts.gui.controls.ItemListingCardControl;
import com.valmerex.gts.util.EnumListingType;
import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class GUIBuyItem extends GUICore {

    private final Listing listing;
    /**
     * buyAmount is the clamped value that is actually sent. buyCooldown counts ticks down from
     * BUY_COOLDOWN after each purchase request.
     */
    private int buyAmount = 1,
            buyCooldown = 0;
    private GuiTextfield buyCountField;
    private GuiLabelResizable totalPriceLabel;
    private GuiIconButtonExtended plusAmountButton, minusAmountButton, buyButton;
    private ItemListingCardControl itemListingCardControl;
    private GuiIconButtonExtended unlistButton;

    public GUIBuyItem(String id, NBTTagCompound nbt) {
        super(id);
        listing = new Listing(nbt);
    }

    @Override
    public void createControls() {
        super.createControls();

        controls.add(itemListingCardControl = new ItemListingCardControl(listing, this.width / 2 - 25, 20, 46, 50, EnumListingType.BUY_PREVIEW, this));

        ItemStack itemStack = itemListingCardControl.getStack();

        controls.add(new GuiLabelResizable(itemStack.func_82833_r(), this, 75, 1.0F));

        // Enter only drops focus; the typed text is applied on the next tick, once the field is no
        // longer focused.
        controls.add(buyCountField = new GuiTextfieldExtended("1", 190, 90, 30, 11, s -> buyCountField.focused = false).setNumbersOnly());
        controls.add(totalPriceLabel = new GuiLabelResizable("", 220, 92, 1.0F));

        GuiLabelResizable priceLabel;
        controls.add(priceLabel = new GuiLabelResizable(listing.getPrice() + "$ x ", 190, 92, 1.0F));
        // Right-aligns the price label so that it ends 2 pixels before the amount field at x 190.
        priceLabel.posX = 190 - priceLabel.width - 2;

        // These buttons only rewrite the text, and onTick does the clamping, so pressing minus at
        // 1 still ends up at 1.
        controls.add(minusAmountButton = new GuiIconButtonExtended("minusAmountButton", priceLabel.posX - 20, 90, 11, 11, () -> buyCountField.text = String.valueOf(getTypedAmount() - 1)).setIcon(getTexture("icons"), 16 * 0, 16 * 1, 16, 16, true, true, false));
        // Created at x 190, then moved every tick to the right end of the total price label.
        controls.add(plusAmountButton = new GuiIconButtonExtended("plusAmountButton", 190, 90, 11, 11, () -> buyCountField.text = String.valueOf(getTypedAmount() + 1)).setIcon(getTexture("icons"), 16 * 3, 16 * 1, 16, 16, true, true, false));

        // With a single item left, the only possible amount is 1, so typing is disabled.
        buyCountField.enabled = (listing.getCount() > 1);

        controls.add(buyButton = new GuiIconButtonExtended("buy", 150, 120, 100, 20, () -> {
            // Affordability is checked again at click time, not only through buyButton.enabled.
            if (!canPlayerAfford())
                return;
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("action", "buy_listing");
            tag.func_74768_a("listing_id", listing.getId());
            tag.func_74768_a("amount", buyAmount);
            sendPacketToServer(tag);

            // Disables buying for 20 ticks, matching the server container, which rejects purchases
            // during its own cooldown.
            buyCooldown = GUIBuyItemContainer.BUY_COOLDOWN;
        }).setIcon(getTexture("icons"), 0, 99, 16 * 5 + 3, 16, true, true, false));
        buyButton.setCaption(I18n.func_135052_a("gts.buy"));
        buyButton.setDimension(100, 20);

        int panelWidth = 216;
        int panelHeight = 110;
        controls.add(new GuiPanelExtended("player_inventory", width / 2 - panelWidth / 2 - 1, height - panelHeight - 6, panelWidth, panelHeight).setStyle(getTexture("inv"), 0, 0, 190, 98, 10, 9, 10, 10));

        controls.add(unlistButton = new GuiIconButtonExtended("remove_button", 160, 150, 80, 10, () -> {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("action", "unlist_listing");
            tag.func_74768_a("listing_id", listing.getId());
            sendPacketToServer(tag);

            // Leaves the screen at once without waiting for the server's status message.
            backGui();
        }).setIcon(getTexture("icons"), 0, 82, 77, 16, true, true, false).withCaption(I18n.func_135052_a("gts.remove_listing")).setCaptionScale(0.6F));
    }

    @Override
    public void onTick() {
        super.onTick();
        if (buyCooldown > 0) buyCooldown--;
        totalPriceLabel.setCaption(" = " + getTotalPrice() + "$");

        if (!buyCountField.focused) {
            // Clamps only while the field is not being edited. For example, text "0" or "" becomes
            // 1, and 50 with a listing of 16 becomes 16.
            buyAmount = Math.max(1, Math.min(getTypedAmount(), listing.getCount()));
            buyCountField.text = String.valueOf(buyAmount);
        }
        // Green when the total fits within the balance, red otherwise, as ARGB values.
        totalPriceLabel.color = canPlayerAfford() ? 0xFF00FF00 : 0xFFFF0000;

        plusAmountButton.posX = totalPriceLabel.posX + totalPriceLabel.width;

        minusAmountButton.enabled = buyAmount > 1;
        plusAmountButton.enabled = buyAmount < listing.getCount();
        buyButton.enabled = canPlayerAfford() && buyCooldown == 0;

        // This only controls visibility; the server checks canEdit again before unlisting.
        unlistButton.visible = isAdmin || listing.isSeller(getPlayer());
    }

    @Override
    public void receiveContainerPacket(NBTTagCompound nbtTagCompound) {
        super.receiveContainerPacket(nbtTagCompound);

        // Only update_listing is handled. Its count replaces the local one, so clamping and the
        // plus button use the new limit.
        if (nbtTagCompound.func_74764_b("action") && nbtTagCompound.func_74779_i("action").equals("update_listing")) {
            int amount = nbtTagCompound.func_74762_e("amount");
            itemListingCardControl.setItemCount(amount);
            listing.setCount(amount);
            // Nothing is left to buy, so the screen closes.
            if (amount == 0) {
                backGui();
            }
        }
    }

    /**
     * Empty or too-large text gives 0, which onTick raises to 1.
     */
    private int getTypedAmount() {
        try {
            return Integer.parseInt(buyCountField.text);
        } catch (Exception e) {
            return 0;
        }
    }

    private int getTotalPrice() {
        // An int product; for example, 5 items at 12 each gives 60.
        return buyAmount * listing.getPrice();
    }

    private boolean canPlayerAfford() {
        // Compares against the screen's playerBalance; whether a purchase succeeds is decided on
        // the server by Listing.buy.
        return getTotalPrice() <= playerBalance;
    }
}
