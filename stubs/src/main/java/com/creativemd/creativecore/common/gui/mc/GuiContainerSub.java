/* Stand-in for CreativeCore's vanilla screen wrapper (host API): what the client shows. */
package com.creativemd.creativecore.common.gui.mc;

import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;

import net.minecraft.client.gui.GuiScreen;

public class GuiContainerSub extends GuiScreen {
    public final SubGui gui;
    public final SubContainer container;

    public GuiContainerSub(SubGui gui, SubContainer container) {
        this.gui = gui;
        this.container = container;
    }
}
