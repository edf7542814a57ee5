/* Stand-in for Minecraft 1.12's toast area (host API): keeps every toast shown on this client. */
package net.minecraft.client.gui.toasts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

public class GuiToast extends Gui {
    private final Minecraft mc;
    public final List<IToast> shown = new ArrayList<>();

    public GuiToast(Minecraft mc) {
        this.mc = mc;
    }

    public void func_192988_a(IToast toast) {
        shown.add(toast);
    }

    public Minecraft func_192989_b() {
        return mc;
    }
}
