/* Stand-in for CreativeCore's slot control (host API): a container slot, shown on the client by a GuiSlotControl. */
package com.creativemd.creativecore.common.gui.controls.container;

import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.controls.container.client.GuiSlotControl;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotControl extends ContainerControl {
    public Slot slot;
    public boolean enabled = true;

    public SlotControl(Slot slot) {
        super(slot.field_75224_c.func_70005_c_() + slot.getSlotIndex());
        this.slot = slot;
    }

    public GuiControl createGuiControl() {
        return new GuiSlotControl(slot.field_75223_e, slot.field_75221_f, this);
    }

    public int getItemStackLimit(ItemStack stack) {
        return stack.func_77976_d();
    }

    public int getStackLimit(Slot slot, ItemStack stack) {
        return Math.min(slot.func_75219_a(), getItemStackLimit(stack));
    }

    /** A click on the slot: the stack on the cursor and the one in the slot change places. */
    public void switchItems() {
        ItemStack hand = getPlayer().field_71071_by.func_70445_o();
        getPlayer().field_71071_by.func_70437_b(slot.func_75211_c());
        slot.func_75215_d(hand);
    }
}
