/*
 * A slot that belongs to a GuiSelector. A click plays a sound and selects this slot through the
 * selector. Rendering adds a highlight overlay whenever the selector reports this slot selected.
 * deselect does nothing, because the highlight is worked out from the selector on every frame.
 */
package com.valmerex.gts.gui.controls;

import com.valmerex.gts.gui.GUICore;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;

import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;

/**
 * Slot that registers with a GuiSelector. The selected one gets a highlight overlay.
 */
public class GuiSlotSelectable extends GuiSlotDecoration implements IGuiSelectable {

    private static final DisplayStyle selectedStyle = new TextureStretchDisplayStyle(GUICore.getTexture("inv"), 238, 36, 18, 18);
    private GuiSelector selector;

    public GuiSlotSelectable(String name, int x, int y, int width, int height, ItemStack stack) {
        super(name, x, y, width, height, stack);
    }

    @Override
    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        super.renderContent(helper, style, width, height);
        // The null check lets the slot render before it has been added to a selector.
        if (selector != null && selector.isSelected(this)) {
            selectedStyle.renderStyle(helper, width, height);
        }
    }

    @Override
    public boolean mousePressed(int x, int y, int button) {
        playSound(SoundEvents.field_187909_gi);
        // select() calls through selector, so a click before GuiSelector.addSelectable has run
        // throws NullPointerException.
        select();
        return true;
    }

    @Override
    public void setSelector(GuiSelector selector) {
        this.selector = selector;
    }

    @Override
    public void select() {
        selector.select(this);
    }

    @Override
    public void deselect() {}
}
