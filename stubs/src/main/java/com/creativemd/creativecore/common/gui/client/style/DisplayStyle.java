/* Stand-in for CreativeCore's display style (host API): nothing is drawn. */
package com.creativemd.creativecore.common.gui.client.style;

import com.creativemd.creativecore.common.gui.GuiRenderHelper;

public abstract class DisplayStyle {
    public static final DisplayStyle emptyDisplay = new DisplayStyle() {
    };

    public void renderStyle(GuiRenderHelper helper, int width, int height) {
    }

    public void renderStyle(int x, int y, GuiRenderHelper helper, int width, int height) {
    }
}
