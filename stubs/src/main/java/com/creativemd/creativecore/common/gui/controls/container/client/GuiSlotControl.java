/* Stand-in for CreativeCore's slot view (host API): shows the stack in a container slot. */
package com.creativemd.creativecore.common.gui.controls.container.client;

import java.util.List;

import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.controls.container.SlotControl;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;

public class GuiSlotControl extends GuiControl {
    public final SlotControl slot;

    public GuiSlotControl(int x, int y, SlotControl slot) {
        super(slot.name, x, y, 18, 18);
        this.slot = slot;
    }

    public static List<String> getTooltip(ItemStack stack) {
        return stack.func_82840_a(null, ITooltipFlag.TooltipFlags.NORMAL);
    }

    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        helper.drawItemStackAndOverlay(slot.slot.func_75211_c(), 0, 0, 16, 16);
    }
}
