/* Stand-in for CreativeCore's scroll box (host API): a panel of controls (nothing scrolls without a screen). */
package com.creativemd.creativecore.common.gui.controls.gui;

import com.creativemd.creativecore.common.gui.container.GuiParent;

public class GuiScrollBox extends GuiParent {
    public GuiScrollBox(String name, int x, int y, int width, int height) {
        super(name, x, y, width, height);
    }
}
