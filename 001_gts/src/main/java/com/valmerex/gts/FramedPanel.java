/*
 * Panel that draws its own background from texture regions. It uses either one stretched
 * background, with an optional variant used while disabled, or, when no background is set, a frame
 * of top, bottom, left and right strips. The fluent setters build the TextureStretchDisplayStyle
 * pieces and return the panel for chaining, and renderBackground only reads them. getContainer
 * returns the grandparent when the parent has a parent of its own, otherwise the parent.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.container.GuiParent;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class FramedPanel extends GuiParent {

	private TextureStretchDisplayStyle top;
	private TextureStretchDisplayStyle bottom;
	private TextureStretchDisplayStyle left;
	private TextureStretchDisplayStyle right;
	private TextureStretchDisplayStyle background;
	private TextureStretchDisplayStyle disabledBackground;

	public FramedPanel(String name, int x, int y, int w, int h) {
		super(name, x, y, w, h);
	}

	@Override
	protected void renderBackground(GuiRenderHelper helper, Style style) {
		// A set background wins; the frame is drawn only when there is no background and all four
		// strips exist, which in practice means setBorder was called.
		if (this.background == null) {
			if (this.top != null && this.bottom != null && this.left != null && this.right != null) {
				GlStateManager.func_179094_E();
				// The top strip runs between the side columns: it is shifted right by the left
				// width and narrowed by both side widths, so a 100-wide panel with 4-wide sides
				// gets a 92-wide top at x=4.
				GlStateManager.func_179109_b(this.left.w, 0, 0);
				this.top.renderStyle(helper, this.width - this.left.w - this.right.w, this.top.h);
				GlStateManager.func_179121_F();

				GlStateManager.func_179094_E();
				// The bottom strip is shifted down so that its lower edge sits on the panel's
				// bottom edge.
				GlStateManager.func_179109_b(this.left.w, this.height - this.bottom.h, 0);
				this.bottom.renderStyle(helper, this.width - this.left.w - this.right.w, this.bottom.h);
				GlStateManager.func_179121_F();

				GlStateManager.func_179094_E();
				// The side strips cover the full height, so they fill the corners that the top and
				// bottom strips leave out.
				this.left.renderStyle(helper, this.left.w, this.height);
				GlStateManager.func_179121_F();

				GlStateManager.func_179094_E();
				GlStateManager.func_179109_b(this.width - this.right.w, 0, 0);
				this.right.renderStyle(helper, this.right.w, this.height);
				GlStateManager.func_179121_F();
			}
		} else {
			GlStateManager.func_179094_E();
			// The disabled variant is used only when the panel is disabled and that variant was
			// set; otherwise the normal background is drawn even while disabled.
			if (!this.enabled && this.disabledBackground != null) {
				this.disabledBackground.renderStyle(helper, this.width, this.height);
			} else {
				this.background.renderStyle(helper, this.width, this.height);
			}
			GlStateManager.func_179121_F();
		}
	}

	/**
	 * Cuts a w×h texture region at (x,y) into four strips. For a region at 0,0 of size 20×20 with
	 * all edges 3: top is (3,0) 14×3, bottom (3,17) 14×3, left (0,0) 3×20 and right (17,0) 3×20.
	 */
	public FramedPanel setBorder(ResourceLocation texture, int x, int y, int w, int h, int topHeight, int bottomHeight,
			int leftWidth, int rightWidth) {
		this.top = new TextureStretchDisplayStyle(texture, x + leftWidth, y, w - rightWidth - leftWidth, topHeight);
		this.bottom = new TextureStretchDisplayStyle(texture, x + leftWidth, y + h - bottomHeight,
				w - rightWidth - leftWidth, bottomHeight);

		this.left = new TextureStretchDisplayStyle(texture, x, y, leftWidth, h);
		this.right = new TextureStretchDisplayStyle(texture, x + w - rightWidth, y, rightWidth, h);
		return this;
	}

	public FramedPanel setBackground(ResourceLocation tex, int x, int y, int w, int h) {
		this.background = new TextureStretchDisplayStyle(tex, x, y, w, h);
		return this;
	}

	public FramedPanel setDisabledBackground(ResourceLocation tex, int x, int y, int w, int h) {
		this.disabledBackground = new TextureStretchDisplayStyle(tex, x, y, w, h);
		return this;
	}

	public GuiParent getContainer() {
		// The parent must be a GuiControl, and when it has no parent it must itself be a
		// GuiParent, or the casts fail.
		if (((GuiControl) this.parent).hasParent()) {
			return ((GuiControl) this.parent).getParent();
		} else {
			return (GuiParent) this.parent;
		}
	}
}
