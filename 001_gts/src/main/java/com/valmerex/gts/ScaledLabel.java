/*
 * Label whose caption is drawn scaled by a fixed factor on x and y, with the previous GL matrix
 * restored afterwards.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.container.GuiParent;
import com.creativemd.creativecore.common.gui.controls.gui.GuiLabel;

import net.minecraft.client.renderer.GlStateManager;

public class ScaledLabel extends GuiLabel {

    private final float scale;

    public ScaledLabel(String caption, GuiParent parent, int y, float scale) {
        // Centers on the parent using caption width × 1.1 × scale: with width 360, text 100 and
        // scale 0.8, x = 180 − 88 / 2 = 136.
        this(caption, (int) (parent.width / 2 - ((font.func_78256_a(caption) * 1.1 * scale) / 2)), y, -1, scale);
    }

    public ScaledLabel(String caption, int x, int y, float scale) {
        this(caption, x, y, -1, scale);
    }

    public ScaledLabel(String caption, int x, int y, int color, float scale) {
        super(caption, x, y, color);

        this.scale = scale;
    }

    @Override
    protected void renderContent(GuiRenderHelper helper, Style style, int mouseX, int mouseY) {
        // The push and pop keep this scale from reaching controls drawn after this one.
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(scale, scale, 1f);

        super.renderContent(helper, style, mouseX, mouseY);

        GlStateManager.func_179121_F();
    }
}
