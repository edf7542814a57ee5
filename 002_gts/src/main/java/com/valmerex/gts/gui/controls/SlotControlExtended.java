/*
 * Provides a slot of configurable size (20x20 by default) whose client control draws the item
 * centered over an inventory texture. The stack limit can ignore the item's own maximum once
 * `setIgnoreItemStackLimit` is called. `switchItems` either merges the held stack into the slot up
 * to that limit or, when the two cannot stack, swaps them.
 */
package com.valmerex.gts.gui.controls;

import com.valmerex.gts.gui.GUICore;
import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.controls.container.SlotControl;
import com.creativemd.creativecore.common.gui.controls.container.client.GuiSlotControl;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class SlotControlExtended extends SlotControl {
	private int width;
	private int height;
	private boolean ignoreItemStackLimit = false;
	
	public SlotControlExtended(Slot slot) {
		this(slot, 20, 20);
	}
	
	public SlotControlExtended(Slot slot, int width, int height) {
		super(slot);
		this.width = width;
		this.height = height;
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	public GuiControl createGuiControl() {
		GuiControl control = new GuiSlotControl(slot.field_75223_e, slot.field_75221_f, this) {
			@Override
			protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
				// Center the 16x16 item inside the larger slot
				GlStateManager.func_179109_b((width - 16) / 2, (height - 16) / 2, 0);
				// This runs after the translation, so a 20x20 slot draws the item shifted by
				// (2,2).
				super.renderContent(helper, style, width, height);
			}
		};
		control.enabled = enabled;
		control.setDimension(width, height);
		control.setStyle(new Style("slot", DisplayStyle.emptyDisplay,
				new TextureStretchDisplayStyle(GUICore.getTexture("inv"), 238, 0, 18, 18),
				new TextureStretchDisplayStyle(GUICore.getTexture("inv"), 238, 18, 18, 18),
				DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay));
		
		return control;
	}
	
	@Override
	public int getStackLimit(Slot slot, ItemStack stack) {
		// With the flag set, only the slot's own limit applies; otherwise the smaller of the slot
		// limit and the item limit wins.
		return ignoreItemStackLimit ? slot.func_75219_a() : Math.min(slot.func_75219_a(), getItemStackLimit(stack));
	}
	
	/**
	 * The flag can only be turned on. The method returns this so calls can be chained after
	 * construction.
	 */
	public SlotControlExtended setIgnoreItemStackLimit() {
		this.ignoreItemStackLimit = true;
		return this;
	}
	
	@Override
	public void switchItems() {
		ItemStack hand = getPlayer().field_71071_by.func_70445_o();
		InventoryPlayer inventoryPlayer = getPlayer().field_71071_by;
		ItemStack slotItem = slot.func_75211_c();
		if (slot.func_75214_a(hand)) {
			// With `stackSizeMatters` true, only the slot's current count is compared with the
			// item maximum; the held count is not added.
			boolean canStack = canAddItemToSlot(slot, hand, true);
			int stackLimit = getStackLimit(slot, hand);
			if (canStack) {
				int neededStackSize = hand.func_190916_E();
				// For example, with a limit of 64 and 40 in the slot, 24 fit; holding 30 fills the
				// slot to 64 and leaves 6 in hand.
				if (slot.func_75216_d()) stackLimit -= slotItem.func_190916_E();
				
				int usedStackSize = Math.min(stackLimit, neededStackSize);
				ItemStack inSlot = hand.func_77946_l();
				inSlot.func_190920_e(usedStackSize);
				if (slot.func_75216_d()) inSlot.func_190917_f(slotItem.func_190916_E());
				slot.func_75215_d(inSlot);
				
				int left = Math.max(0, neededStackSize - usedStackSize);
				hand.func_190920_e(left);
			} else if (slot.func_82869_a(getPlayer()) && hand.func_190916_E() <= stackLimit && slotItem.func_190916_E() <= getItemStackLimit(slotItem)) {
				slot.func_75215_d(hand);
				inventoryPlayer.func_70437_b(slotItem);
			}
		}
	}
	
	public boolean canAddItemToSlot(@Nullable Slot slotIn, ItemStack stack, boolean stackSizeMatters) {
		// A null slot counts as empty, so the method returns true for it.
		boolean slotEmpty = slotIn == null || !slotIn.func_75216_d();
		
		if (!slotEmpty && stack.func_77969_a(slotIn.func_75211_c()) && ItemStack.func_77970_a(slotIn.func_75211_c(), stack)) {
			// Matching items always pass when the flag is set; otherwise, with `stackSizeMatters`
			// false, the incoming count is added before the check against the item maximum.
			return ignoreItemStackLimit || slotIn.func_75211_c().func_190916_E() + (stackSizeMatters ? 0: stack.func_190916_E()) <= stack.func_77976_d();
		} else {
			// A different item aimed at an occupied slot returns false.
			return slotEmpty;
		}
	}
}
