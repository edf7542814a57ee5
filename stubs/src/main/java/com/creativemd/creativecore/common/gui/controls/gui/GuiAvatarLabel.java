/* Stand-in for CreativeCore's label with an avatar (host API). */
package com.creativemd.creativecore.common.gui.controls.gui;

import com.creativemd.creativecore.client.avatar.Avatar;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;

public class GuiAvatarLabel extends GuiLabel {
    public final Avatar avatar;

    /**
     * This stub ignores shadow, which CreativeCore's label uses when drawing its text.
     */
    public GuiAvatarLabel(String name, String caption, int x, int y, int color, Avatar avatar, boolean shadow) {
        super(name, caption, x, y, color);
        this.avatar = avatar;
    }

    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        avatar.handleRendering(helper, 8, 8);
        super.renderContent(helper, style, width, height);
    }
}
