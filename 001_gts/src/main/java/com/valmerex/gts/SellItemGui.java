/*
 * Client screen for listing an item. It shows the name of the stack in the container's sell slot,
 * a numbers-only price field and a day counter, and sends days and price in an "add_listing"
 * packet. The item itself is never sent; the server uses whatever is in its own sell slot. onTick
 * refreshes the labels from that slot and enables submission only when an item is present and the
 * price is positive.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

@SideOnly(Side.CLIENT)
public class SellItemGui extends GtsBaseGui {
    /**
     * Listing duration. Button clicks keep it within 1..MAX_LISTING_DAYS, and a shift-click jumps
     * straight to the bound.
     */
    private int days = 7;

    private ScaledLabel itemNameLabel;
    private ScaledLabel currencyLabel;
    private ScaledLabel dayLabel;

    private GuiTextfield priceField;

    private StyledButton addDayButton;
    private StyledButton removeDayButton;
    private StyledButton addListingButton;



    public SellItemGui() {
        super("gts.sell_item");
    }

    @Override
    public void createControls() {
        super.createControls();

        int invWidth = 216;
        int invHeight = 110;

        controls.add(new FramedPanel("player_inventory", this.width/2 - invWidth / 2 - 1, this.height - invHeight - 6, invWidth, invHeight).setBorder(getTexture("inv"), 0, 0, 190, 98, 10, 9, 10, 10));
        controls.add(itemNameLabel = new ScaledLabel("", this, 70, 1));

        // Starts at "1", so a freshly inserted item can be listed at price 1 without typing.
        controls.add(priceField = new PlaceholderTextField("1", 120, 100, 40, 11, (s) -> {}).setNumbersOnly());
        controls.add(currencyLabel = new ScaledLabel("$", 162, 102, 1));
        controls.add(dayLabel = new ScaledLabel("", 222, 102, 1));

        controls.add(addDayButton = new StyledButton("add_day", 267, 98, 16, 16, () -> {
            days =  Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? GTSMod.CONFIG.MAX_LISTING_DAYS : Math.min(days + 1, GTSMod.CONFIG.MAX_LISTING_DAYS);
            addDayButton.enabled = days < GTSMod.CONFIG.MAX_LISTING_DAYS;
            removeDayButton.enabled = days > 1;
        }).setTextures(getTexture("icons"), 48, 16, 16, 16, true, true, false));

        controls.add(removeDayButton = new StyledButton("remove_day", 197, 98, 16, 16, () -> {
            days =  Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? 1 : Math.max(days - 1, 1);
            removeDayButton.enabled = days > 1;
            addDayButton.enabled = days < GTSMod.CONFIG.MAX_LISTING_DAYS;
        }).setTextures(getTexture("icons"), 0, 16, 16, 16, true, true, false));

        // The screen stays open after submitting; the result arrives as a status message from the
        // server.
        controls.add(addListingButton = new StyledButton("add_listing", 150, 120, 100, 20, () -> {
            if (canSubmitListing()) {
                NBTTagCompound nbt = new NBTTagCompound();
                nbt.func_74778_a("action", "add_listing");
                nbt.func_74768_a("days", days);
                nbt.func_74768_a("price", getPrice());
                sendPacketToServer(nbt);
            }
        }).setTextures(getTexture("icons"), 0, 99, 83, 16, true, true, false));
        addListingButton.setCaption(I18n.func_135052_a("gts.add_listing"));
        addListingButton.setDimension(100, 20);
    }

    @Override
    public void onTick() {
        super.onTick();
        if (((SellItemContainer) container).sellInventory.func_70301_a(0).func_190926_b()) {
            itemNameLabel.setCaption("");
            currencyLabel.setCaption("$");
        } else {
            itemNameLabel.setCaption(((SellItemContainer) container).sellInventory.func_70301_a(0).func_82833_r());
            if (((SellItemContainer) container).sellInventory.func_70301_a(0).func_190916_E() > 1)
                currencyLabel.setCaption("$ = 1x");
            else
                currencyLabel.setCaption("$");
        }
        // Centres the name on screen by widening the measured text width by 1.1 before halving it.
        itemNameLabel.posX = (int) (this.width / 2 - font.func_78256_a(itemNameLabel.getCaption()) * 1.1 / 2);
        // Passes "s" as the plural suffix only when days exceeds 1.
        dayLabel.setCaption(I18n.func_135052_a("gts.day", days, days > 1 ? "s" : ""));
        addListingButton.enabled = canSubmitListing();
    }

    private int getPrice() {
        try {
            // Empty text, or a number beyond int range, fails to parse and yields 0, which
            // canSubmitListing treats as no price.
            return Integer.parseInt(priceField.text);
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean canSubmitListing() {
        // The server repeats both checks, plus the day limit, before it creates a listing.
        return !((SellItemContainer) container).sellInventory.func_70301_a(0).func_190926_b() && getPrice() > 0;
    }
}
