/*
 * Draws a fixed item stack inside a slot-textured control. The stack cannot be taken out or
 * swapped. An optional back stack is drawn first at half alpha, and the main stack is drawn over
 * it. Both are centred in the control. The tooltip is the custom tooltip when one is set,
 * otherwise the main stack's own tooltip.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.controls.container.client.GuiSlotControl;
import com.creativemd.creativecore.common.gui.event.gui.GuiToolTipEvent;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.ItemStack;

public class DisplaySlot extends GuiControl {

	private ItemStack stack;
	private final ItemStack backStack;

	public DisplaySlot(int x, int y, ItemStack stack) {
		this("slot", x, y, 16, 16, stack);
	}

	public DisplaySlot(String name, int x, int y, int width, int height, ItemStack stack) {
		// Passing the library's empty stack as backStack means renderContent draws no back layer.
		this(name, x, y, width, height, stack, ItemStack.field_190927_a);
	}

	public DisplaySlot(String name, int x, int y, int width, int height, ItemStack stack, ItemStack backStack) {
		super(name, x, y, width, height);
		this.stack = stack;
		this.backStack = backStack;
		this.marginWidth = 0;
		// The style uses the 18×18 tile at (238,0) of the "inv" texture for the second part and
		// the tile below it, at (238,18), for the third part; the other parts are empty.
		this.setStyle(new Style("slot", DisplayStyle.emptyDisplay,
				new TextureStretchDisplayStyle(GtsBaseGui.getTexture("inv"), 238, 0, 18, 18),
				new TextureStretchDisplayStyle(GtsBaseGui.getTexture("inv"), 238, 18, 18, 18),
				DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay));
	}

	@Override
	protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
		// This centres a 16×16 item in the control: in the default 16×16 slot x and y are 0, and
		// in an 18×18 control both are 1.
		int x = (width - 16) / 2;
		int y = (height - 16) / 2;

		if (this.backStack != null && !this.backStack.func_190926_b()) {
			try {
				// Alpha 0.5 turns the back stack into a faded hint behind the main stack; the
				// colour is reset to full alpha right after, so later drawing is not faded too.
				GlStateManager.func_179131_c(1f, 1f, 1f, 0.5f);
				helper.drawItemStackAndOverlay(this.backStack, x, y, 16, 16);
				GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
			} catch (Exception e) {
				// If drawing the item throws, an "X" is drawn in its place and the rest of the GUI
				// still renders.
				helper.font.func_78276_b("X", x, y, -1);
			}
		}

		if (this.stack != null && !this.stack.func_190926_b()) {
			try {
				helper.drawItemStackAndOverlay(this.stack, x, y, 16, 16);
			} catch (Exception e) {
				helper.font.func_78276_b("X", x, y, -1);
			}
		}
	}

	@Override
	public GuiToolTipEvent getToolTipEvent() {
		if (this.customTooltip != null) {
			return new GuiToolTipEvent(this.customTooltip, this);
		} else {
			// With no custom tooltip, the text comes from the slot control's tooltip for this
			// stack.
			return new GuiToolTipEvent(GuiSlotControl.getTooltip(this.stack), this);
		}
	}

	public ItemStack getStack() {
		return this.stack;
	}

}
