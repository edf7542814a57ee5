/* Stand-in for CreativeCore's button (host API): a click runs onClicked. */
package com.creativemd.creativecore.common.gui.controls.gui;

import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;

import net.minecraft.init.SoundEvents;

public abstract class GuiButton extends GuiControl {
    public String caption;

    public GuiButton(String name, String caption, int x, int y, int width, int height) {
        super(name, x, y, width, height);
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getColor() {
        return 14737632;
    }

    public int getAdditionalSize() {
        return 0;
    }

    public abstract void onClicked(int x, int y, int button);

    public boolean mousePressed(int x, int y, int button) {
        playSound(SoundEvents.field_187909_gi);
        onClicked(x, y, button);
        return true;
    }

    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        helper.drawStringWithShadow(caption, 0, 0, width, height, getColor(), getAdditionalSize());
    }
}
