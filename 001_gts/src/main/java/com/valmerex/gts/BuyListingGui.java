/*
 * Runs the client screen for buying from one item listing, built from the listing data in the
 * opening NBT. The player picks an amount with a numeric field and plus and minus buttons, sees
 * the running total, and sends a buy or unlist request. onTick clamps the amount to the listing's
 * count while the field is unfocused, recolours the total and gates buying on balance and a
 * cooldown. The server answers with "update_listing" and the remaining count; at zero the screen
 * goes back.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;

import com.valmerex.gts.core.ItemListing;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BuyListingGui extends GtsBaseGui {
    private final ItemListing listing;
    /**
     * The last clamped amount, used for the total and sent with a buy. While the field is focused
     * it can differ from the typed text.
     */
    private int amount = 1;
    /**
     * Ticks left before buying is allowed again; each buy request sets it to
     * BuyItemContainer.COOLDOWN_TICKS.
     */
    private int buyCooldown = 0;
    private GuiTextfield amountField;
    private ScaledLabel priceLabel;
    private StyledButton plusButton;
    private StyledButton minusButton;
    private StyledButton buyButton;
    private ListingCard previewSlot;
    private StyledButton removeButton;

    public BuyListingGui(String name, NBTTagCompound nbt) {
        super(name);
        listing = new ItemListing(nbt);
    }

    @Override
    public void createControls() {
        super.createControls();
        controls.add(previewSlot = new ListingCard(listing, width / 2 - 25, 20, 46, 50, ListingState.BUY_PREVIEW, this));
        ItemStack stack = previewSlot.getStack();
        controls.add(new ScaledLabel(stack.func_82833_r(), this, 75, 1f));
        // The callback drops focus so the next tick clamps and rewrites the typed value.
        controls.add(amountField = new PlaceholderTextField("1", 190, 90, 30, 11, s -> {
            amountField.focused = false;
        }).setNumbersOnly());
        controls.add(priceLabel = new ScaledLabel("", 220, 92, 1f));
        ScaledLabel multiplierLabel;
        controls.add(multiplierLabel = new ScaledLabel(listing.getPrice() + "$ x ", 190, 92, 1f));
        // Right-aligns the "price $ x" label to x 190 once its width is known; the minus button
        // goes 20 px to its left.
        multiplierLabel.posX = 190 - multiplierLabel.width - 2;
        controls.add(minusButton = new StyledButton("minusAmountButton", multiplierLabel.posX - 20, 90, 11, 11, () -> {
            // Both buttons edit only the text; amount follows on the next unfocused tick. With
            // count 3 and text 5, plus gives 6, which is clamped to 3.
            amountField.text = String.valueOf(getTypedAmount() - 1);
        }).setTextures(getTexture("icons"), 0, 16, 16, 16, true, true, false));
        controls.add(plusButton = new StyledButton("plusAmountButton", 190, 90, 11, 11, () -> {
            amountField.text = String.valueOf(getTypedAmount() + 1);
        }).setTextures(getTexture("icons"), 48, 16, 16, 16, true, true, false));
        // A listing with one item has nothing to choose, so the field is disabled.
        amountField.enabled = listing.getCount() > 1;
        controls.add(buyButton = new StyledButton("buy", 150, 120, 100, 20, () -> {
            // Checked again on click, using the amount last clamped by onTick.
            if (canAfford()) {
                NBTTagCompound nbt = new NBTTagCompound();
                nbt.func_74778_a("action", "buy_listing");
                nbt.func_74768_a("listing_id", listing.getId());
                nbt.func_74768_a("amount", amount);
                sendPacketToServer(nbt);
                buyCooldown = BuyItemContainer.COOLDOWN_TICKS;
            }
        }).setTextures(getTexture("icons"), 0, 99, 83, 16, true, true, false));
        buyButton.setCaption(I18n.func_135052_a("gts.buy"));
        buyButton.setDimension(100, 20);
        int panelWidth = 216;
        int panelHeight = 110;
        controls.add(new FramedPanel("player_inventory", width / 2 - 108 - 1, height - panelHeight - 6, panelWidth, panelHeight).setBorder(getTexture("inv"), 0, 0, 190, 98, 10, 9, 10, 10));
        controls.add(removeButton = new StyledButton("remove_button", 160, 150, 80, 10, () -> {
            NBTTagCompound nbt = new NBTTagCompound();
            nbt.func_74778_a("action", "unlist_listing");
            nbt.func_74768_a("listing_id", listing.getId());
            sendPacketToServer(nbt);
            // Leaves at once, without waiting for the server's answer to the unlist request.
            goBack();
        }).setTextures(getTexture("icons"), 0, 82, 77, 16, true, true, false).withCaption(I18n.func_135052_a("gts.remove_listing")).setScale(0.6f));
    }

    @Override
    public void onTick() {
        super.onTick();
        if (buyCooldown > 0) buyCooldown--;
        priceLabel.setCaption(" = " + getTotalPrice() + "$");
        if (!amountField.focused) {
            // Unparsable text reads as 0 and becomes 1. With count 4, a typed 9 becomes 4.
            amount = Math.max(1, Math.min(getTypedAmount(), listing.getCount()));
            amountField.text = String.valueOf(amount);
        }
        priceLabel.color = canAfford() ? 0xFF00FF00 : 0xFFFF0000;
        // The plus button follows the total label's right edge, whose width changes with the
        // price.
        plusButton.posX = priceLabel.posX + priceLabel.width;
        minusButton.enabled = amount > 1;
        plusButton.enabled = amount < listing.getCount();
        buyButton.enabled = canAfford() && buyCooldown == 0;
        // Shown only to admins or to the listing's owner.
        removeButton.visible = isAdmin || listing.isOwnedBy(getPlayer());
    }

    @Override
    public void receiveContainerPacket(NBTTagCompound nbt) {
        super.receiveContainerPacket(nbt);
        if (nbt.func_74764_b("action") && nbt.func_74779_i("action").equals("update_listing")) {
            int amount = nbt.func_74762_e("amount");
            previewSlot.setCount(amount);
            listing.setCount(amount);
            // A remaining count of zero means nothing is left to buy, so the screen closes.
            if (amount == 0) {
                goBack();
            }
        }
    }

    private int getTypedAmount() {
        try {
            return Integer.parseInt(amountField.text);
        } catch (Exception e) {
            return 0;
        }
    }

    private int getTotalPrice() {
        // Uses the clamped amount: price 25 with amount 4 gives 100.
        return amount * listing.getPrice();
    }

    private boolean canAfford() {
        // A total equal to the balance still counts as affordable.
        return getTotalPrice() <= balance;
    }
}
