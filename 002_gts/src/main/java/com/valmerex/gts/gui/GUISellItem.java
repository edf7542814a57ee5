/*
 * Builds the client screen for listing one item for sale. The item sits in the single slot of the
 * inventory of GUISellItemContainer. The player types a whole-number price and sets a duration
 * between 1 and MAX_LISTING_DAYS with the two day buttons. onTick refreshes the item name, the
 * price label, the days label and the sell button's enabled state on every tick. Pressing sell
 * sends an "add_listing" packet carrying the days and price, and the server checks both again
 * before anything is stored.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.gui.controls.GuiIconButtonExtended;
import com.valmerex.gts.gui.controls.GuiLabelResizable;
import com.valmerex.gts.gui.controls.GuiPanelExtended;
import com.valmerex.gts.gui.controls.GuiTextfieldExtended;
import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

@SideOnly(Side.CLIENT)
public class GUISellItem extends GUICore {
	
	/**
	 * The starting duration, which the day buttons then keep between 1 and MAX_LISTING_DAYS.
	 */
	private int days = 7;
	private GuiLabelResizable itemName, priceXItemLabel, daysLabel;
	private GuiTextfield itemPrice;
	private GuiIconButtonExtended addDayButton, removeDayButton, sellButton;
	
	public GUISellItem() {
		super("gts.sell_item");
	}
	
	@Override
	public void createControls() {
		super.createControls();
		
		final int iw = 216, ih = 110;
		controls.add(new GuiPanelExtended("player_inventory", width / 2 - iw / 2 - 1, height - ih - 6, iw, ih).setStyle(getTexture("inv"), 0, 0, 190, 98, 10, 9, 10, 10));
		
		controls.add(itemName = new GuiLabelResizable("", this, 70, 1.0f));
		controls.add(itemPrice = new GuiTextfieldExtended("1", 120, 100, 40, 11, s -> {}).setNumbersOnly());
		controls.add(priceXItemLabel = new GuiLabelResizable("$", 162, 102, 1.0f));
		
		controls.add(daysLabel = new GuiLabelResizable("", 222, 102, 1.0f));
		controls.add(addDayButton = new GuiIconButtonExtended("add_day", 267, 98, 16, 16, () -> {
			// Holding left shift jumps straight to the maximum; otherwise this adds one day,
			// capped at the maximum. Both buttons are re-enabled from the new value so that
			// neither stays stuck.
			days = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? GTSMod.CONFIG.MAX_LISTING_DAYS : Math.min(days + 1, GTSMod.CONFIG.MAX_LISTING_DAYS);
			addDayButton.enabled = days < GTSMod.CONFIG.MAX_LISTING_DAYS;
			removeDayButton.enabled = days > 1;
		}).setIcon(getTexture("icons"), 48, 16, 16, 16, true, true, false));
		controls.add(removeDayButton = new GuiIconButtonExtended("remove_day", 197, 98, 16, 16, () -> {
			// Holding shift drops straight to 1 day; otherwise this removes one day, with 1 as the
			// floor.
			days = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? 1 : Math.max(days - 1, 1);
			removeDayButton.enabled = days > 1;
			addDayButton.enabled = days < GTSMod.CONFIG.MAX_LISTING_DAYS;
		}).setIcon(getTexture("icons"), 0, 16, 16, 16, true, true, false));
		
		controls.add(sellButton = new GuiIconButtonExtended("add_listing", 150, 120, 100, 20, () -> {
			// Checks again at click time, since the slot or price may have changed after the last
			// tick.
			if (canSell()) {
				NBTTagCompound tag = new NBTTagCompound();
				tag.func_74778_a("action", "add_listing");
				tag.func_74768_a("days", days);
				tag.func_74768_a("price", getPrice());
				sendPacketToServer(tag);
			}
		}).setIcon(getTexture("icons"), 0, 99, 83, 16, true, true, false));
		sellButton.setCaption(I18n.func_135052_a("gts.add_listing"));
		sellButton.setDimension(100, 20);
	}
	
	@Override
	public void onTick() {
		super.onTick();
		
		if (((GUISellItemContainer) container).inventory.func_70301_a(0).func_190926_b()) {
			itemName.setCaption("");
			priceXItemLabel.setCaption("$");
		}
		else {
			itemName.setCaption(((GUISellItemContainer) container).inventory.func_70301_a(0).func_82833_r());
			// The label gets the "= 1x" suffix only when the slot holds more than one item.
			if (((GUISellItemContainer) container).inventory.func_70301_a(0).func_190916_E() > 1) {
				priceXItemLabel.setCaption("$ = 1x");
			}
			else {
				priceXItemLabel.setCaption("$");
			}
		}
		// Centers the name by subtracting half its font width, scaled by 1.1, from the screen's
		// middle.
		itemName.posX = (int) (width / 2 - font.func_78256_a(itemName.getCaption()) * 1.1 / 2);
		// The second argument is the plural suffix: empty for 1 day, "s" for 3 days.
		daysLabel.setCaption(I18n.func_135052_a("gts.day", days, days > 1 ? "s" : ""));
		sellButton.enabled = canSell();
	}
	
	private int getPrice() {
		try {
			// Empty text, or a number too large for an int, fails to parse and gives 0, which
			// canSell treats as not sellable.
			return Integer.parseInt(this.itemPrice.text);
		}
		catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * True only when the slot is not empty and the price is positive.
	 */
	private boolean canSell() {
		return !((GUISellItemContainer) container).inventory.func_70301_a(0).func_190926_b() && getPrice() > 0;
	}
}
