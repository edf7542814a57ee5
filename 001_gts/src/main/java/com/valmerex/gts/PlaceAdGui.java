/*
 * Client screen for composing an ad. The player picks a category from a row of slots, types text
 * and sets a day count, while a live label shows days times the per-day cost. Submitting sends a
 * "place_ad" packet with the selected category index, days and text, then leaves the screen
 * without waiting for the server's answer. onTick keeps the cost label, the day-button positions
 * and the submit button's enabled state in step with the inputs.
 */
package com.valmerex.gts;

import java.util.Arrays;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.lwjgl.input.Keyboard;

public class PlaceAdGui extends GtsBaseGui {
    private FramedPanel categoryPanel;
    private final TabGroup categorySelection = new TabGroup();
    private PlaceholderTextField adTextField;
    private ScaledLabel costLabel;
    private StyledButton addDayButton;
    private StyledButton removeDayButton;
    private StyledButton placeAdButton;
    /**
     * Ad duration, starting at 7. Each button click clamps it to the range 1..MAX_AD_DAYS.
     */
    private int days = 7;

    public PlaceAdGui() {
        super("gts.place_ad");
    }

    @Override
    public void createControls() {
        super.createControls();

        // Each category slot takes 22 pixels and the panel is centred on x 200. With 5 categories
        // the panel is 110 wide and starts at x 145.
        int panelWidth = ListingCategory.values().length * 22;
        addControl(categoryPanel = new FramedPanel("category_panel", 200 - panelWidth / 2, 50, panelWidth, 22));
        Arrays.asList(ListingCategory.values()).forEach(this::addCategoryButton);

        addControl(adTextField = new PlaceholderTextField("", 125, 100, 150, 16, s -> {}));
        adTextField.maxLength = GTSMod.CONFIG.MAX_AD_TEXT_LENGTH;
        adTextField.setPlaceholder(I18n.func_135052_a("gts.place_ad_placeholder"));

        addControl(costLabel = new ScaledLabel("",200, 30, 1));

        addControl(removeDayButton = new StyledButton("remove_day", 100, 25, 16, 16, () -> {
            // Holding left shift jumps straight to 1. Afterwards both buttons are enabled or
            // disabled from the new value.
            this.days =  Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? 1 : Math.max(this.days - 1, 1);
            removeDayButton.enabled = this.days > 1;
            addDayButton.enabled = this.days < GTSMod.CONFIG.MAX_AD_DAYS;
        }).setTextures(getTexture("icons"), 0, 16, 16, 16, true, true, false));

        addControl(addDayButton = new StyledButton("add_day", 300, 25, 16, 16, () -> {
            this.days = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? GTSMod.CONFIG.MAX_AD_DAYS : Math.min(this.days + 1, GTSMod.CONFIG.MAX_AD_DAYS);
            addDayButton.enabled = this.days < GTSMod.CONFIG.MAX_AD_DAYS;
            removeDayButton.enabled = this.days > 1;
        }).setTextures(getTexture("icons"), 48, 16, 16, 16, true, true, false));

        addControl(placeAdButton = new StyledButton("place_Ad", 150, 130, 100, 20, () -> {
            if (canPlaceAd()) {
                NBTTagCompound nbt = new NBTTagCompound();
                nbt.func_74778_a("action", "place_ad");
                nbt.func_74768_a("days", days);
                // Sent as a position in the tab group, which follows the order in which categories
                // were added. The server turns it back into a category by position.
                nbt.func_74768_a("category", categorySelection.indexOfSelected());
                nbt.func_74778_a("text", adTextField.text);
                sendPacketToServer(nbt);
                goBack();
            }
        }).setTextures(getTexture("icons"), 0, 99, 83, 16, true, true, false));
        placeAdButton.setCaption(I18n.func_135052_a("gts.place_ad"));
        placeAdButton.setDimension(100, 20);
    }

    /**
     * Mirrors part of the server's checks. The button stays disabled while the text is empty or
     * equals the placeholder, no category is selected, or the cost exceeds the balance.
     */
    private boolean canPlaceAd() {
        return !adTextField.text.isEmpty() && !adTextField.text.equals(adTextField.getPlaceholder()) && categorySelection.getSelected() != null && balance >= getTotalCost();
    }

    @Override
    public void onTick() {
        super.onTick();
        costLabel.setCaption(I18n.func_135052_a("gts.day", days, days > 1 ? "s" : "") + " = " + getTotalCost() + "$");
        // Recentres the label on x 200 from its rendered width each tick, because the caption
        // length changes with the day count and cost.
        costLabel.posX = 200 - font.func_78256_a(costLabel.getCaption()) / 2;
        costLabel.color = getTotalCost() > balance ? 0xff0000 : 0xffffff;
        addDayButton.posX = costLabel.posX + costLabel.width + 10;
        removeDayButton.posX = costLabel.posX - 30;
        placeAdButton.enabled = canPlaceAd();
    }

    private int getTotalCost() {
        return GTSMod.CONFIG.AD_COST_PER_DAY * this.days;
    }

    private void addCategoryButton(ListingCategory listingCategory) {
        // The new slot's index is the panel's current child count, so the third category lands at
        // x 44.
        int pos = categoryPanel.controls.size();
        ItemStack stack = new ItemStack(listingCategory.getItem());

        SelectableSlot control;

        categoryPanel.addControl(control = new SelectableSlot("cat" + pos, pos * 22, 0, 18, 18, stack));

        control.setCustomTooltip(I18n.func_135052_a("gts.ad." + listingCategory.name()));

        categorySelection.addTab(control);
    }
}
