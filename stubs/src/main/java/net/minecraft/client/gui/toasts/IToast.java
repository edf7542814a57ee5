/* Stand-in for Minecraft 1.12's toast (host API). */
package net.minecraft.client.gui.toasts;

import net.minecraft.util.ResourceLocation;

public interface IToast {
    ResourceLocation field_193654_a = new ResourceLocation("minecraft", "textures/gui/toasts.png");

    IToast.Visibility func_193653_a(GuiToast toastGui, long delta);

    enum Visibility {
        SHOW, HIDE
    }
}
