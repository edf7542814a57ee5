/* Stand-in for CreativeCore's label (host API): as wide as its caption. */
package com.creativemd.creativecore.common.gui.controls.gui;

import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;

public class GuiLabel extends GuiControl {
    public int color;
    private String caption;

    public GuiLabel(String caption, int x, int y, int color) {
        this("label", caption, x, y, color);
    }

    public GuiLabel(String name, String caption, int x, int y, int color) {
        super(name, x, y, font.func_78256_a(caption), font.field_78288_b);
        this.caption = caption;
        this.color = color;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
        this.width = font.func_78256_a(caption);
    }

    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        helper.font.func_78276_b(caption, 0, 0, color);
    }
}
