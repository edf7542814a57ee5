/*
 * A button drawn entirely from textures: an optional background, then a normal, pressed or
 * disabled icon, then an optional extra caption and the main caption, each with its own scale and
 * offsets. A click sets a five-tick timer, which onTick counts down and which keeps the pressed
 * icon showing, then runs the OnClick callback. Configuration goes through chained setters that
 * return this. An icon must be set before the first render, because it is drawn whenever neither
 * the disabled nor the pressed variant applies.
 */
package com.valmerex.gts.gui.controls;

import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureDisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.container.GuiParent;
import com.creativemd.creativecore.common.gui.controls.gui.GuiButton;
import com.creativemd.creativecore.common.utils.mc.ColorUtils;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class GuiIconButtonExtended extends GuiButton {

    private final OnClick onClick;

    private TextureDisplayStyle iconBackground;
    private TextureDisplayStyle icon;
    private TextureDisplayStyle iconPressed;
    private TextureDisplayStyle iconDisabled;

    /**
     * Ticks left to show the pressed icon; onClicked sets it to 5 and onTick lowers it by one per
     * tick until it reaches 0.
     */
    private int clickedTimer;

    private float captionScale = 1;
    private int captionMarginX = 0;
    private int captionMarginY = 0;
    private String extraCaption = "";
    private int extraCaptionX = 0;
    private int extraCaptionY = 0;
    /**
     * Starts at 0, but the extra caption is drawn only when extraCaption is non-empty, and
     * setExtraCaption sets the text and the scale together.
     */
    private float extraCaptionScale = 0;

    private boolean alwaysInteractable = false;

    public GuiIconButtonExtended(String name, int x, int y, int width, int height, OnClick onClick) {
        super(name, "", x, y, width, height);
        this.onClick = onClick;
        // The empty style stops the base button from drawing its own frame, so only the textures
        // set on this class appear.
        this.style = Style.emptyStyle;
    }

    @Override
    public void onTick() {
        super.onTick();
        if (clickedTimer > 0) {
            clickedTimer--;
        }
    }

    @Override
    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        GlStateManager.func_179094_E();

        if (iconBackground != null) {
            GlStateManager.func_179094_E();
            iconBackground.renderStyle(helper, width, height);
            GlStateManager.func_179121_F();
        }

        // Priority runs disabled, then pressed, then normal. A missing variant falls through to
        // the next one, so a disabled button without iconDisabled still shows the pressed or
        // normal icon.
        if (!enabled && iconDisabled != null) {
            iconDisabled.renderStyle(helper, width, height);
        } else if (clickedTimer > 0 && iconPressed != null) {
            iconPressed.renderStyle(helper, width, height);
        } else {
            icon.renderStyle(helper, width, height);
        }

        // The extra caption sits inside this check, so it is drawn only when the main caption is
        // also non-empty.
        if (!getCaption().isEmpty()) {
            GlStateManager.func_179094_E();

            if (!extraCaption.isEmpty()) {
                GlStateManager.func_179094_E();
                // Scaling comes before the translate, so the x/y offsets are multiplied by
                // extraCaptionScale: scale 0.5 with x 10 shifts the text 5 pixels.
                GlStateManager.func_179152_a(extraCaptionScale, extraCaptionScale, 0);
                GlStateManager.func_179109_b(extraCaptionX, extraCaptionY, 0);
                helper.drawStringWithShadow(extraCaption, 0, 0, width, height, getColor(), getAdditionalSize());
                GlStateManager.func_179121_F();
            }

            if (captionScale != 1) {
                GlStateManager.func_179152_a(captionScale, captionScale, 1f);
                // This translate is applied after scaling, so the offset counts twice. On a 20x20
                // button at scale 0.5 it moves 5 scaled units, which is 2.5 screen pixels.
                GlStateManager.func_179109_b((float)width / 2f * captionScale, (float)height / 2f * captionScale, 0f);
            }

            if (captionMarginX != 0 || captionMarginY != 0) {
                // The margins are also applied after any scaling, so they are in scaled units.
                GlStateManager.func_179109_b(captionMarginX, captionMarginY, 0);
            }

            helper.drawStringWithShadow(caption, 0, 0, width, height, getColor(), getAdditionalSize());
            GlStateManager.func_179121_F();
        }

        GlStateManager.func_179121_F();
    }

    /**
     * Reads the variants left to right along one texture row: the normal icon at u, then each
     * requested variant one width further, in the order pressed, disabled, background. With u=0,
     * width 16, and pressed plus background requested, the normal icon is at 0, pressed at 16 and
     * background at 32.
     */
    public GuiIconButtonExtended setIcon(ResourceLocation texture, int u, int v, int width, int height, boolean withPressed, boolean withDisabled, boolean withBackground) {
        icon = new TextureStretchDisplayStyle(texture, u, v, width, height);
        u += width;
        if (withPressed) {
            iconPressed = new TextureStretchDisplayStyle(texture, u, v, width, height);
            u += width;
        }
        if (withDisabled) {
            iconDisabled = new TextureStretchDisplayStyle(texture, u, v, width, height);
            u += width;
        }
        if (withBackground) {
            iconBackground = new TextureStretchDisplayStyle(texture, u, v, width, height);
            u += width;
        }
        return this;
    }

    public GuiIconButtonExtended setIcon(TextureDisplayStyle icon) {
        this.icon = icon;
        return this;
    }

    public GuiIconButtonExtended setIconBackground(TextureDisplayStyle iconBackground) {
        this.iconBackground = iconBackground;
        return this;
    }

    public GuiIconButtonExtended setIconPressed(TextureDisplayStyle iconPressed) {
        this.iconPressed = iconPressed;
        return this;
    }

    public GuiIconButtonExtended setIconDisabled(TextureDisplayStyle iconDisabled) {
        this.iconDisabled = iconDisabled;
        return this;
    }

    /**
     * Copies the current iconPressed reference, so it must be called after the pressed icon is
     * set; a later setIconPressed does not update the disabled icon.
     */
    public GuiIconButtonExtended setPressedAsDisabled() {
        this.iconDisabled = this.iconPressed;
        return this;
    }

    public boolean shouldDrawTitle() {
        return false;
    }

    @Override
    public int getColor() {
        // While disabled, captions are drawn in opaque dark grey (80, 80, 80).
        return enabled ? super.getColor() : ColorUtils.RGBAToInt(80, 80, 80, 255);
    }

    public GuiIconButtonExtended withCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public GuiIconButtonExtended setCaptionScale(float scale) {
        this.captionScale = scale;
        return this;
    }

    public GuiIconButtonExtended setCaptionMargin(int x, int y) {
        this.captionMarginX = x;
        this.captionMarginY = y;
        return this;
    }

    public GuiIconButtonExtended setParent(GuiParent parent) {
        this.parent = parent;
        return this;
    }

    public GuiIconButtonExtended setExtraCaption(String caption, int x, int y, float scale) {
        this.extraCaption = caption;
        this.extraCaptionX = x;
        this.extraCaptionY = y;
        this.extraCaptionScale = scale;
        return this;
    }

    public GuiIconButtonExtended setAlwaysInteractable() {
        alwaysInteractable = true;
        return this;
    }

    @Override
    public boolean isInteractable() {
        // Once setAlwaysInteractable has been called, this returns true whatever the base class
        // decides.
        return super.isInteractable() || alwaysInteractable;
    }

    @Override
    public void onClicked(int x, int y, int button) {
        // The pressed display is started before the callback runs, so the five-tick feedback
        // begins on the click itself.
        clickedTimer = 5;
        onClick.onClick();
    }

    @FunctionalInterface
    public interface OnClick {
        void onClick();
    }

}
