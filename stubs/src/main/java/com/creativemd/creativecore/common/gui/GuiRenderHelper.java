/* Stand-in for CreativeCore's render helper (host API): nothing is drawn; texts and item stacks go to the font's recorder. */
package com.creativemd.creativecore.common.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class GuiRenderHelper {
    public static Minecraft mc;
    public final FontRenderer font;

    public GuiRenderHelper() {
        mc = Minecraft.func_71410_x();
        font = mc.field_71466_p;
    }

    public void drawItemStackAndOverlay(ItemStack stack, int x, int y, int width, int height) {
        if (!stack.func_190926_b()) font.record(stack.func_82833_r() + (stack.func_190916_E() > 1 ? " x" + stack.func_190916_E() : ""));
    }

    public void drawStringWithShadow(String text, int x, int y, int width, int height, int color, int additionalWidth) {
        font.func_78276_b(text, x, y, color);
    }

    /**
     * This stub draws nothing, unlike CreativeCore, which draws the given texture region.
     */
    public void drawTexturedModalRect(ResourceLocation texture, int x, int y, int u, int v, int width, int height, int textureWidth, int textureHeight) {
    }
}
