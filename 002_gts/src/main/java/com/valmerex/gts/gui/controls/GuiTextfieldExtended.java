/*
 * A text field on the "panels" texture that passes Enter presses to an OnEnter callback and can
 * show placeholder text. The placeholder is stored in text itself. onTick clears it when the field
 * gains focus and puts it back when the field loses focus while empty, and renderContent dims the
 * text while it equals the placeholder.
 */
package com.valmerex.gts.gui.controls;

import com.valmerex.gts.gui.GUICore;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;

import net.minecraft.client.renderer.GlStateManager;

public class GuiTextfieldExtended extends GuiTextfield {

    private final OnEnter onEnter;
    private String placeholder;

    public GuiTextfieldExtended(String text, int x, int y, int width, int height, OnEnter onEnter) {
        super(text, x, y, width, height);
        this.onEnter = onEnter;
        setStyle(new Style("search_field", DisplayStyle.emptyDisplay, new TextureStretchDisplayStyle(GUICore.getTexture("panels"), 0, 0, 175, 36),
                new TextureStretchDisplayStyle(GUICore.getTexture("panels"), 0, 0, 175, 36), DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay));
    }

    @Override
    public boolean onKeyPressed(char character, int key) {
        // Carriage return is handled here and never reaches the base field; the callback gets the
        // current text, which can be the placeholder.
        if (character == '\r') {
            if (onEnter != null) {
                onEnter.onEnter(text);
            }
            return true;
        }
        return super.onKeyPressed(character, key);
    }

    @Override
    public void onTick() {
        super.onTick();

        if (placeholder != null) {
            // The field has focus and still shows the placeholder, so the text is cleared and the
            // cursor and selection end go to 0 for fresh typing.
            if (focused && text.equals(placeholder)) {
                text = "";
                cursorPosition = 0;
                selEnd = 0;
            } else if (!focused && text.isEmpty()) {
                text = placeholder;
                selEnd = text.length();
                cursorPosition = text.length();
            }
        }
    }

    @Override
    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        // Half-intensity grey while the placeholder shows; otherwise the colour resets to white so
        // the grey does not carry over to other text.
        if (text.equals(placeholder)) {
            GlStateManager.func_179131_c(0.5f, 0.5f, 0.5f, 1);
        } else {
            GlStateManager.func_179131_c(1f, 1f, 1f, 1);
        }
        super.renderContent(helper, style, width, height);
    }

    public GuiTextfieldExtended setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        // Also puts the placeholder into text at once, so it shows before the first tick.
        this.text = placeholder;
        return this;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    @FunctionalInterface
    public interface OnEnter {
        void onEnter(String text);
    }

}
