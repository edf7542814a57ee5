/*
 * Button drawn from texture styles that runs a ClickHandler when clicked. Setters return this, so
 * a button is configured in one chain after construction, and setTextures cuts the normal, hover,
 * disabled and background frames from one strip. Each render draws the background, then one state
 * frame, then the caption with optional prefix, scale and offset. onTick counts down a short
 * pressed state that selects the hover frame.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureDisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.container.GuiParent;
import com.creativemd.creativecore.common.gui.controls.gui.GuiButton;
import com.creativemd.creativecore.common.utils.mc.ColorUtils;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class StyledButton extends GuiButton {

    private final ClickHandler clickHandler;
    /**
     * Ticks left to show the pressed frame: set to 5 on click and lowered by one per tick, so the
     * frame lasts 5 ticks.
     */
    private int pressTicks;

    private float textScale = 1f;
    private int textOffsetX = 0;
    private int textOffsetY = 0;
    private String prefixText = "";
    private int prefixX = 0;
    private int prefixY = 0;
    /**
     * Defaults to 0, and setPrefix is its only setter; the prefix is drawn only when prefixText is
     * non-empty.
     */
    private float prefixScale = 0f;
    /**
     * When set, isInteractable reports true whatever the base class decides.
     */
    private boolean alwaysInteractable = false;

    private TextureDisplayStyle normalStyle;
    private TextureDisplayStyle backgroundStyle;
    private TextureDisplayStyle hoverStyle;
    private TextureDisplayStyle disabledStyle;

    public StyledButton(String name, int x, int y, int width, int height, ClickHandler clickHandler) {
        super(name, "", x, y, width, height);
        this.clickHandler = clickHandler;

        style = Style.emptyStyle;
    }

    @Override
    public void onTick() {
        super.onTick();
        if (pressTicks > 0)
            pressTicks--;
    }

    protected void renderContent(GuiRenderHelper helper, Style style, int mouseX, int mouseY) {
        // This outer push is popped on both exits: the early return for an empty caption and the
        // end of the method.
        GlStateManager.func_179094_E();

        if (backgroundStyle != null) {
            GlStateManager.func_179094_E();
            backgroundStyle.renderStyle(helper, mouseX, mouseY);
            GlStateManager.func_179121_F();
        }

        // Frame priority is disabled, then pressed, then normal; normalStyle must be set before
        // the first render, since it is drawn whenever neither other frame applies.
        if (!enabled && disabledStyle != null)
            disabledStyle.renderStyle(helper, mouseX, mouseY);
        else if (pressTicks > 0 && hoverStyle != null)
            hoverStyle.renderStyle(helper, mouseX, mouseY);
        else
            normalStyle.renderStyle(helper, mouseX, mouseY);

        // With no caption the prefix is skipped too.
        if (getCaption().isEmpty()) {
            GlStateManager.func_179121_F();
            return;
        }

        GlStateManager.func_179094_E();
        if (!prefixText.isEmpty()) {
            // The prefix gets its own push and pop, so its scale and translation do not carry over
            // to the caption.
            GlStateManager.func_179094_E();
            GlStateManager.func_179152_a(prefixScale, prefixScale, 0f);
            GlStateManager.func_179109_b(prefixX, prefixY, 0);
            helper.drawStringWithShadow(prefixText, 0, 0, mouseX, mouseY, getColor(), getAdditionalSize());
            GlStateManager.func_179121_F();
        }

        if (textScale != 1f) {
            GlStateManager.func_179152_a(textScale, textScale, 1f);
            GlStateManager.func_179109_b(mouseX / 2f * textScale, mouseY / 2f * textScale, 0f);
        }
        // Applied after any scaling, so the offsets are in scaled units.
        if (textOffsetX != 0 || textOffsetY != 0)
            GlStateManager.func_179109_b(textOffsetX, textOffsetY, 0f);

        helper.drawStringWithShadow(this.caption, 0, 0, mouseX, mouseY, getColor(), getAdditionalSize());
        GlStateManager.func_179121_F();


        GlStateManager.func_179121_F();
    }

    public StyledButton setTextures(ResourceLocation texture, int startX, int startY, int width, int height, boolean hover, boolean disabled, boolean background){
        normalStyle =  new TextureStretchDisplayStyle(texture,startX, startY, width, height);
        // Frames lie side by side to the right of the normal one, and n advances only for
        // requested frames. With startX 96 and width 16, hover plus disabled gives 96, 112 and
        // 128; disabled alone gives 96 and 112.
        int n = 1;
        if(hover)
            hoverStyle =  new TextureStretchDisplayStyle(texture, startX + (width * n++), startY, width, height);
        if(disabled)
            disabledStyle =  new TextureStretchDisplayStyle(texture, startX + (width * n++), startY, width, height);
        if (background)
            backgroundStyle = new TextureStretchDisplayStyle(texture, startX + (width * n++), startY, width, height);
        return this;
    }

    public StyledButton setNormalStyle(TextureDisplayStyle normalStyle) {
        this.normalStyle = normalStyle;
        return this;
    }

    public StyledButton setBackgroundStyle(TextureDisplayStyle backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        return this;
    }

    public StyledButton setHoverStyle(TextureDisplayStyle hoverStyle) {
        this.hoverStyle = hoverStyle;
        return this;
    }

    public StyledButton setDisabledStyle(TextureDisplayStyle disabledStyle) {
        this.disabledStyle = disabledStyle;
        return this;
    }

    /**
     * Copies the current hoverStyle, so it must run after the hover frame is set.
     */
    public StyledButton useHoverAsDisabled() {
        disabledStyle = hoverStyle;
        return this;
    }

    public boolean shouldDrawTitle() {
        return false;
    }

    @Override
    public int getColor() {
        // Disabled captions are drawn in opaque grey (80, 80, 80).
        return enabled ? super.getColor() : ColorUtils.RGBAToInt(80, 80, 80, 255);
    }

    public StyledButton withCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public StyledButton setScale(float scale) {
        textScale = scale;
        return this;
    }

    public StyledButton setOffset(int x, int y) {
        textOffsetX = x;
        textOffsetY = y;
        return this;
    }

    public StyledButton setParent(GuiParent parent) {
        this.parent = parent;
        return this;
    }

    public StyledButton setPrefix(String prefixText, int prefixX, int prefixY, float prefixScale) {
        this.prefixText = prefixText;
        this.prefixX = prefixX;
        this.prefixY = prefixY;
        this.prefixScale = prefixScale;
        return this;
    }

    public StyledButton setAlwaysInteractable() {
        alwaysInteractable = true;
        return this;
    }

    @Override
    public boolean isInteractable() {
        return super.isInteractable() || alwaysInteractable;
    }

    @Override
    public void onClicked(int x, int y, int button) {
        // Starts the 5-tick pressed frame, then runs the handler passed to the constructor.
        pressTicks = 5;
        clickHandler.onClick();
    }

}
