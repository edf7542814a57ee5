/* Stand-in for Minecraft 1.12's survival inventory screen (host API): a 176 px wide panel with the recipe book button
 * (id 10); a player in creative mode gets the creative inventory instead. */
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiButtonImage;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

public class GuiInventory extends GuiScreen {
    public GuiInventory(EntityPlayer player) {
    }

    public int getGuiLeft() {
        return (field_146294_l - 176) / 2;
    }

    public void func_73866_w_() {
        if (field_146297_k.field_71439_g.func_184812_l_()) {
            field_146297_k.func_147108_a(new GuiContainerCreative(field_146297_k.field_71439_g));
            return;
        }
        field_146292_n.clear();
        field_146292_n.add(new GuiButtonImage(10, getGuiLeft() + 104, field_146295_m / 2 - 22, 20, 18, 178, 0, 19, new ResourceLocation("minecraft", "textures/gui/container/inventory.png")));
    }
}
