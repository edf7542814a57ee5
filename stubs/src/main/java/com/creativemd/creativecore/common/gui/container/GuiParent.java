/* Stand-in for CreativeCore's control container (host API): child controls, ticked with it. */
package com.creativemd.creativecore.common.gui.container;

import java.util.ArrayList;
import java.util.List;

import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.Style;

public class GuiParent extends GuiControl {
    public List<GuiControl> controls = new ArrayList<>();

    public GuiParent(String name, int x, int y, int width, int height) {
        super(name, x, y, width, height);
    }

    public void addControl(GuiControl control) {
        control.parent = this;
        controls.add(control);
    }

    public void onTick() {
        for (GuiControl control : new ArrayList<>(controls)) control.onTick();
    }

    /**
     * This stub renders no children here, unlike CreativeCore's GuiParent, which draws its
     * controls in this method.
     */
    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
    }
}
