/* Stand-in for CreativeCore's text field (host API): starts with the given text; a click focuses it; while focused,
 * typed characters go in at the cursor (digits only when set so), up to maxLength, and backspace deletes. */
package com.creativemd.creativecore.common.gui.controls.gui;

import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;

import org.lwjgl.input.Keyboard;

public class GuiTextfield extends GuiControl {
    public String text;
    public boolean focused;
    public int cursorPosition;
    public int selEnd;
    public int maxLength = 32;
    private boolean numbersOnly;

    public GuiTextfield(String text, int x, int y, int width, int height) {
        super("textfield", x, y, width, height);
        this.text = text;
        this.cursorPosition = this.selEnd = text.length();
    }

    public GuiTextfield setNumbersOnly() {
        numbersOnly = true;
        return this;
    }

    public boolean mousePressed(int x, int y, int button) {
        focused = true;
        return true;
    }

    public boolean onKeyPressed(char character, int key) {
        if (!focused) return false;
        int cursor = Math.max(0, Math.min(cursorPosition, text.length()));
        if (key == Keyboard.KEY_BACK) {
            if (cursor > 0) text = text.substring(0, cursor - 1) + text.substring(cursor--);
        } else if (character >= ' ' && character != 127 && (!numbersOnly || Character.isDigit(character)) && text.length() < maxLength) {
            text = text.substring(0, cursor) + character + text.substring(cursor++);
        }
        cursorPosition = selEnd = cursor;
        return true;
    }

    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        helper.font.func_78276_b(text, 0, 0, 14737632);
    }
}
