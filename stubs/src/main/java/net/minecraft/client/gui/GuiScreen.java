/* Stand-in for Minecraft 1.12's screen (host API): its buttons, set up with Forge's init events around initGui,
 * and clicked with Forge's action events around actionPerformed. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    public List<GuiButton> field_146292_n = new ArrayList<>();

    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146294_l = width;
        this.field_146295_m = height;
        field_146292_n.clear();
        if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Pre(this, field_146292_n))) func_73866_w_();
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, field_146292_n));
    }

    public void func_73866_w_() {
    }

    protected void func_146284_a(GuiButton button) {
    }

    /** A click on the button with this id; false when the screen has no such button. */
    public boolean clickButton(int id) {
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            if (button.field_146127_k == id) {
                if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.ActionPerformedEvent.Pre(this, button, field_146292_n))) {
                    func_146284_a(button);
                    MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.ActionPerformedEvent.Post(this, button, field_146292_n));
                }
                return true;
            }
        }
        return false;
    }

    public void func_146281_b() {
    }
}
