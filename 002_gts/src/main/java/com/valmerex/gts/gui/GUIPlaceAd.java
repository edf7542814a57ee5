/*
 * Client form for buying an ad: the player picks a category from a row of item slots, writes a
 * text, and sets a day count whose price is AD_COST_PER_DAY times days. onTick redraws and centres
 * the price label each frame, moves the day buttons beside it, and enables the place button only
 * when canPlace holds. Placing sends days, category index and text to the server and returns to
 * the previous screen.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.gui.controls.GuiSelector;
import com.valmerex.gts.gui.controls.GuiIconButtonExtended;
import com.valmerex.gts.gui.controls.GuiLabelResizable;
import com.valmerex.gts.gui.controls.GuiPanelExtended;
import com.valmerex.gts.gui.controls.GuiSlotSelectable;
import com.valmerex.gts.gui.controls.GuiTextfieldExtended;
import com.valmerex.gts.util.AdCategory;

import java.util.Arrays;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.lwjgl.input.Keyboard;

public class GUIPlaceAd extends GUICore {

    private final GuiSelector categorySelector = new GuiSelector();
    private GuiPanelExtended categoryPanel;

    private GuiTextfieldExtended descriptionBox;
    private GuiLabelResizable priceXDaysLabel;
    private GuiIconButtonExtended addDayButton;
    private GuiIconButtonExtended removeDayButton;
    private GuiIconButtonExtended placeButton;

    /**
     * Starts at 7 and is kept between 1 and MAX_AD_DAYS by the two day buttons.
     */
    private int days = 7;

    public GUIPlaceAd() {
        super("gts.place_ad");
    }

    @Override
    public void createControls() {
        super.createControls();

        // Each category slot takes 22 pixels and the panel is centred on x 200, so five categories
        // give width 110 at x 145.
        int catPanelWidth = AdCategory.values().length * 22;
        addControl(categoryPanel = new GuiPanelExtended("category_panel", 200 - catPanelWidth / 2, 50, catPanelWidth, 22));
        Arrays.asList(AdCategory.values()).forEach(this::addCategory);

        addControl(descriptionBox = new GuiTextfieldExtended("", 125, 100, 150, 16, (s)->{}));
        descriptionBox.maxLength = GTSMod.CONFIG.MAX_AD_TEXT_LENGTH;
        descriptionBox.setPlaceholder(I18n.func_135052_a("gts.place_ad_placeholder"));

        addControl(priceXDaysLabel = new GuiLabelResizable("", 200, 30, 1));
        addControl(removeDayButton = new GuiIconButtonExtended("remove_day", 100, 25, 16, 16, ()->{
            // Holding left shift jumps straight to 1, otherwise it steps down one but never below
            // 1; both buttons' enabled states are recomputed after each click.
            days = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? 1 : Math.max(days-1,1);
            removeDayButton.enabled = days > 1;
            addDayButton.enabled = days < GTSMod.CONFIG.MAX_AD_DAYS;
        }).setIcon(getTexture("icons"), 0, 16, 16, 16, true, true, false));
        addControl(addDayButton = new GuiIconButtonExtended("add_day", 300, 25, 16, 16, ()->{
            // With MAX_AD_DAYS of 30 and days at 7, a click gives 8 and a shift-click gives 30,
            // which disables the add button.
            days = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? GTSMod.CONFIG.MAX_AD_DAYS : Math.min(days + 1, GTSMod.CONFIG.MAX_AD_DAYS);
            addDayButton.enabled = days < GTSMod.CONFIG.MAX_AD_DAYS;
            removeDayButton.enabled = days > 1;
        }).setIcon(getTexture("icons"), 48, 16, 16, 16, true, true, false));
        addControl(placeButton = new GuiIconButtonExtended("place_Ad", 150, 130, 100, 20, ()->{
            if(canPlace()) {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74778_a("action", "place_ad");
                tag.func_74768_a("days", days);
                // The category is sent as the selector's index, not as the enum name.
                tag.func_74768_a("category", categorySelector.getSelectedIndex());
                tag.func_74778_a("text", descriptionBox.text);
                sendPacketToServer(tag);
                // Returns to the previous screen right after sending, without waiting for a reply
                // from the server.
                backGui();
            }
        }).setIcon(getTexture("icons"), 0, 99, 83, 16, true, true, false));
        placeButton.setCaption(I18n.func_135052_a("gts.place_ad"));
        placeButton.setDimension(100, 20);
    }

    private boolean canPlace() {
        // Placeholder text counts as empty, a category must be chosen, and the balance must cover
        // the price for all days.
        return !descriptionBox.text.isEmpty() && !descriptionBox.text.equals(descriptionBox.getPlaceholder()) && categorySelector.getSelected() != null && this.playerBalance >= getPrice();
    }

    @Override
    public void onTick() {
        super.onTick();

        // An "s" is added for more than one day; at a per-day cost of 10, 7 days show a price of
        // 70.
        priceXDaysLabel.setCaption(I18n.func_135052_a("gts.day", days, days > 1 ? "s" : "") + " = " + getPrice() + "$");
        priceXDaysLabel.posX = 200 - font.func_78256_a(priceXDaysLabel.getCaption()) / 2;
        // Red marks a price the player's balance cannot cover.
        priceXDaysLabel.color = getPrice() > playerBalance ? 0xFF0000 : 0xFFFFFF;
        // The day buttons are positioned from the centred label, so they move as the label's width
        // changes.
        addDayButton.posX = priceXDaysLabel.posX + priceXDaysLabel.width + 10;
        removeDayButton.posX = priceXDaysLabel.posX - 30;
        placeButton.enabled = canPlace();
    }

    private int getPrice() {
        return GTSMod.CONFIG.AD_COST_PER_DAY * days;
    }

    private void addCategory(AdCategory category) {
        // The number of slots already added gives each slot its id suffix and its x position of
        // index * 22.
        int index = categoryPanel.controls.size();
        ItemStack stack = new ItemStack(category.getItem());
        GuiSlotSelectable slot;
        categoryPanel.addControl(slot = new GuiSlotSelectable("cat" + index, index * 22, 0, 18, 18, stack));
        slot.setCustomTooltip(I18n.func_135052_a("gts.ad."+ category.name()));

        categorySelector.addSelectable(slot);
    }
}
