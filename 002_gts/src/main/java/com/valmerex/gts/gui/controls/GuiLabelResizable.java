/*
 * A GuiLabel whose content is drawn scaled by a fixed factor, inside a paired GlStateManager block
 * so the scaling ends with this control.
 */
package com.valmerex.gts.gui.controls;

import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.container.GuiParent;
import com.creativemd.creativecore.common.gui.controls.gui.GuiLabel;

import net.minecraft.client.renderer.GlStateManager;

public class GuiLabelResizable extends GuiLabel {

    private final float scale;

    public GuiLabelResizable(String caption, GuiParent parent, int y, float scale) {
        // Centres the label in the parent: the text width is multiplied by 1.1 and by scale,
        // halved, and taken from half the parent width. A parent of width 200, text of width 40
        // and scale 1 give x = 100 - 22 = 78.
        this(caption, (int)(parent.width / 2 - font.func_78256_a(caption) * 1.1 * scale / 2), y, scale);

    }

    public GuiLabelResizable(String caption, int x, int y, float scale) {
        this(caption, x, y, -1, scale);
    }

    public GuiLabelResizable(String caption, int x, int y, int color, float scale) {
        super(caption, x, y, color);
        this.scale = scale;
    }

    @Override
    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(scale, scale, 1F);
        super.renderContent(helper, style, width, height);
        GlStateManager.func_179121_F();
    }
}
