/* Stand-in for Minecraft 1.12's screen button (host API). */
package net.minecraft.client.gui;

/**
 * Unlike Minecraft's GuiButton, keeps no size, enabled or visible state.
 */
public class GuiButton extends Gui {
    public int field_146127_k;
    public int field_146128_h;
    public int field_146129_i;
    public String field_146126_j;

    public GuiButton(int id, int x, int y, String text) {
        this.field_146127_k = id;
        this.field_146128_h = x;
        this.field_146129_i = y;
        this.field_146126_j = text;
    }
}
