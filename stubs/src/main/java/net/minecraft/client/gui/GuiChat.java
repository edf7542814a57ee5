/* Stand-in for Minecraft 1.12's chat screen (host API): opened with the text already typed. */
package net.minecraft.client.gui;

public class GuiChat extends GuiScreen {
    public final String defaultInputFieldText;

    public GuiChat(String text) {
        this.defaultInputFieldText = text;
    }
}
