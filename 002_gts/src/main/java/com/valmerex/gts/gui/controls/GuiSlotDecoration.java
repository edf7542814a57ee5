/*
 * Draws an optional half-faded background item and then the main item, both centred, over slot
 * textures from the "inv" sheet. Its tooltip is the custom tooltip when one is set, otherwise the
 * item tooltip from GuiSlotControl. Subclasses reuse it with their own name, size and stacks.
 */
package com.valmerex.gts.gui.controls;

import com.valmerex.gts.gui.GUICore;
import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.controls.container.client.GuiSlotControl;
import com.creativemd.creativecore.common.gui.event.gui.GuiToolTipEvent;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.ItemStack;

public class GuiSlotDecoration extends GuiControl {

    private ItemStack stack;
    private final ItemStack backgroundStack;

    public GuiSlotDecoration(int x, int y, ItemStack stack) {
        // Gives a 16x16 slot named "slot" with no background item.
        this("slot", x, y, 16, 16, stack);
    }

    public GuiSlotDecoration(String name, int x, int y, int width, int height, ItemStack stack) {
        this(name, x, y, width, height, stack, ItemStack.field_190927_a);
    }

    public GuiSlotDecoration(String name, int x, int y, int width, int height, ItemStack stack, ItemStack backgroundStack) {
        super(name, x, y, width, height);
        this.stack = stack;
        this.backgroundStack = backgroundStack;
        this.marginWidth = 0;
        setStyle(new Style("slot", DisplayStyle.emptyDisplay, new TextureStretchDisplayStyle(GUICore.getTexture("inv"), 238, 0, 18, 18),
                new TextureStretchDisplayStyle(GUICore.getTexture("inv"), 238, 18, 18, 18), DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay));
    }

    @Override
    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        // Centres a 16x16 item: a 22x22 control gives offsets of 3, 3, and a control smaller than
        // 16 gives negative offsets.
        int x = (width - 16) / 2;
        int y = (height - 16) / 2;

        if (backgroundStack != null && !backgroundStack.func_190926_b()) {
            try {
                // The background item is drawn at half alpha, then the colour goes back to full
                // opacity so the main item is not faded.
                GlStateManager.func_179131_c(1F, 1F, 1F, 0.5F);
                helper.drawItemStackAndOverlay(backgroundStack, x, y, 16, 16);
                GlStateManager.func_179131_c(1F, 1F, 1F, 1F);

            } catch (Exception e) {
                helper.font.func_78276_b("X", x, y, -1);
            }
        }

        // Drawn after the background item so the main item appears on top.
        if (stack != null && !stack.func_190926_b()) {
            try {
                helper.drawItemStackAndOverlay(stack, x, y, 16, 16);

            } catch (Exception e) {
                helper.font.func_78276_b("X", x, y, -1);
            }
        }
    }

    /**
     * A custom tooltip, such as the one GuiAdControl builds, takes precedence over the item's own
     * tooltip.
     */
    public GuiToolTipEvent getToolTipEvent() {
        if (customTooltip != null)
            return new GuiToolTipEvent(customTooltip, this);
        else
            return new GuiToolTipEvent(GuiSlotControl.getTooltip(stack), this);
    }

    public ItemStack getStack() {
        return stack;
    }
}
