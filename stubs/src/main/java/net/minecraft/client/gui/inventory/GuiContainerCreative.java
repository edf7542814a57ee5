/* Stand-in for Minecraft 1.12's creative inventory screen (host API). */
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;

public class GuiContainerCreative extends GuiScreen {
    public GuiContainerCreative(EntityPlayer player) {
    }
}
