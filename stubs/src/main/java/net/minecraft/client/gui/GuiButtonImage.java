/* Stand-in for Minecraft 1.12's image button (host API). */
package net.minecraft.client.gui;

import net.minecraft.util.ResourceLocation;

public class GuiButtonImage extends GuiButton {
    public GuiButtonImage(int id, int x, int y, int width, int height, int u, int v, int hoverV, ResourceLocation texture) {
        // Ignores size and texture arguments, which Minecraft keeps.
        super(id, x, y, "");
    }

    public void func_191746_c(int x, int y) {
        field_146128_h = x;
        field_146129_i = y;
    }
}
