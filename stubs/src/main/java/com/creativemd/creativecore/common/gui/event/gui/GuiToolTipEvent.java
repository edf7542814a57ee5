/* Stand-in for CreativeCore's tooltip event (host API). */
package com.creativemd.creativecore.common.gui.event.gui;

import java.util.List;

import com.creativemd.creativecore.common.gui.GuiControl;

public class GuiToolTipEvent {
    public final List<String> tooltip;
    public final GuiControl source;

    public GuiToolTipEvent(List<String> tooltip, GuiControl source) {
        this.tooltip = tooltip;
        this.source = source;
    }
}
