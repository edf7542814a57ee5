/* Stand-in for CreativeCore's avatar (host API): something drawn beside a label. */
package com.creativemd.creativecore.client.avatar;

import com.creativemd.creativecore.common.gui.GuiRenderHelper;

public abstract class Avatar {
    public abstract void handleRendering(GuiRenderHelper helper, int width, int height);
}
