/*
 * A slot gui control that shifts its drawing so the 16-pixel item sits centred in a larger
 * control; StackLimitSlotControl creates it at its own size.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.controls.container.SlotControl;
import com.creativemd.creativecore.common.gui.controls.container.client.GuiSlotControl;

import net.minecraft.client.renderer.GlStateManager;

class OffsetSlotControl extends GuiSlotControl {
    final StackLimitSlotControl owner;

    OffsetSlotControl(StackLimitSlotControl owner, int xPos, int yPos, SlotControl slotControl) {
        super(xPos, yPos, slotControl);
        this.owner = owner;
    }

    @Override
    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        // The shift is half the spare space: in a 20 by 20 control the item moves 2 pixels right
        // and 2 down before the parent draws it.
        GlStateManager.func_179109_b((width - 16) / 2, (height - 16) / 2, 0.0F);
        super.renderContent(helper, style, width, height);
    }
}
