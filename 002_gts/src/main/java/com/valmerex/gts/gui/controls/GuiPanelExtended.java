/*
 * A container that paints its background from a texture, either as one stretched image (with an
 * optional variant while disabled) or as four stretched border strips. The full background wins
 * when it is set. The strips are drawn only when there is no full background and setStyle has set
 * all four; otherwise no background is painted. The middle area between the strips is never
 * filled.
 */
package com.valmerex.gts.gui.controls;

import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.container.GuiParent;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class GuiPanelExtended extends GuiParent {

    private TextureStretchDisplayStyle top;
    private TextureStretchDisplayStyle bottom;
    private TextureStretchDisplayStyle left;
    private TextureStretchDisplayStyle right;

    private TextureStretchDisplayStyle full;
    private TextureStretchDisplayStyle fullDisabled;

    public GuiPanelExtended(String name, int x, int y, int width, int height) {
        super(name, x, y, width, height);
    }

    @Override
    protected void renderBackground(GuiRenderHelper helper, Style style) {
        if (full == null) {
            if (top != null && bottom != null && left != null && right != null) {
                GlStateManager.func_179094_E();
                // Top and bottom start after the left strip and span the width minus both side
                // strips; the side strips run the full height and so cover the corners.
                GlStateManager.func_179109_b(left.w, 0, 0);
                top.renderStyle(helper, width - left.w - right.w, top.h);
                GlStateManager.func_179121_F();

                GlStateManager.func_179094_E();
                // For a 100x60 panel with side strips 4 wide and a bottom strip 5 high, the bottom
                // strip is drawn at (4, 55) with size 92x5.
                GlStateManager.func_179109_b(left.w, height - bottom.h, 0);
                bottom.renderStyle(helper, width - left.w - right.w, bottom.h);
                GlStateManager.func_179121_F();

                GlStateManager.func_179094_E();
                left.renderStyle(helper, left.w, height);
                GlStateManager.func_179121_F();

                GlStateManager.func_179094_E();
                GlStateManager.func_179109_b(width - right.w, 0, 0);
                right.renderStyle(helper, right.w, height);
                GlStateManager.func_179121_F();
            }
        } else {
            GlStateManager.func_179094_E();
            if (!enabled && fullDisabled != null) {
                fullDisabled.renderStyle(helper, width, height);
            } else {
                full.renderStyle(helper, width, height);
            }
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Cuts the tw x th region at (u, v) into edges. With u=0, v=0, tw=th=32 and every border 4,
     * the top strip is (4,0,24,4), bottom (4,28,24,4), left (0,0,4,32) and right (28,0,4,32).
     */
    public GuiPanelExtended setStyle(ResourceLocation texture, int u, int v, int tw, int th, int top, int bottom, int left, int right) {
        this.top = new TextureStretchDisplayStyle(texture, u + left, v, tw - right - left, top);
        this.bottom = new TextureStretchDisplayStyle(texture, u + left, v + th - bottom, tw - right - left, bottom);
        this.left = new TextureStretchDisplayStyle(texture, u, v, left, th);
        this.right = new TextureStretchDisplayStyle(texture, u + tw - right, v, right, th);
        return this;
    }

    public GuiPanelExtended setFullBackground(ResourceLocation texture, int u, int v, int tw, int th) {
        this.full = new TextureStretchDisplayStyle(texture, u, v, tw, th);
        return this;
    }

    public GuiPanelExtended setFullBackgroundDisabled(ResourceLocation texture, int u, int v, int tw, int th) {
        this.fullDisabled = new TextureStretchDisplayStyle(texture, u, v, tw, th);
        return this;
    }

    /**
     * Looks at most two levels up: it returns the grandparent when the parent has its own parent,
     * otherwise the parent. It casts parent to GuiControl and so needs the parent to be one.
     */
    public GuiParent getTopParent() {
        if (((GuiControl)parent).hasParent()) {
            return ((GuiControl)parent).getParent();
        }
        return (GuiParent) parent;
    }

}
