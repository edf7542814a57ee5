/*
 * A slot control that limits how much of the player's held stack can go into its slot.
 * createGuiControl builds the client-side OffsetSlotControl with this control's size and the "inv"
 * slot textures. switchItems uses getStackLimit and canInsert to either merge the held stack into
 * the slot or swap the two. ignoreStackLimit relaxes both checks to the slot's own limit.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.controls.container.SlotControl;

import javax.annotation.Nullable;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class StackLimitSlotControl extends SlotControl {

    private int width;
    private int height;

    private boolean ignoreStackLimit = false;

    public StackLimitSlotControl(Slot slot) {
        // Defaults to a 20 by 20 control, inside which OffsetSlotControl centres the item.
        this(slot, 20, 20);
    }

    public StackLimitSlotControl(Slot slot, int width, int height) {
        super(slot);
        this.width = width;
        this.height = height;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public GuiControl createGuiControl() {
        GuiControl control = new OffsetSlotControl(this, slot.field_75223_e, slot.field_75221_f, this);
        control.enabled = enabled;
        control.setDimension(width, height);
        control.setStyle(new Style("slot", DisplayStyle.emptyDisplay, new TextureStretchDisplayStyle(GtsBaseGui.getTexture("inv"), 238, 0, 18, 18), new TextureStretchDisplayStyle(GtsBaseGui.getTexture("inv"), 238, 18, 18, 18), DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay));
        return control;
    }

    public int getStackLimit(Slot slot, ItemStack stack) {
        // With ignoreStackLimit set, only the slot's limit applies, so a slot allowing 1000 can
        // take 1000 of an item limited to 16. Otherwise the smaller of the two limits wins.
        return ignoreStackLimit ? slot.func_75219_a() : Math.min(slot.func_75219_a(), getItemStackLimit(stack));
    }

    /**
     * Returns this so the call can be chained after the constructor; nothing clears the flag
     * again.
     */
    public StackLimitSlotControl ignoreStackLimit() {
        this.ignoreStackLimit = true;
        return this;
    }

    @Override
    public void switchItems() {

        ItemStack itemStack = getPlayer().field_71071_by.func_70445_o();
        InventoryPlayer inventory = getPlayer().field_71071_by;

        ItemStack slotStack = this.slot.func_75211_c();

        if (this.slot.func_75214_a(itemStack)) {
            boolean canInsert = canInsert(slot, itemStack, true);
            int stackLimit = getStackLimit(slot, itemStack);

            // Merge as much of the held stack as fits, otherwise swap held and slot stacks
            if (canInsert) {
                int amount = itemStack.func_190916_E();
                if (slot.func_75216_d()) {
                    // With 10 already in the slot, a limit of 64 and 60 held, the room left is 54.
                    // So 54 move, the slot ends at 64, and 6 stay held.
                    stackLimit -= slotStack.func_190916_E();
                }
                int moved = Math.min(stackLimit, amount);
                // A resized copy goes into the slot, so the held stack itself is only shrunk and
                // never placed.
                ItemStack newStack = itemStack.func_77946_l();
                newStack.func_190920_e(moved);
                if (slot.func_75216_d()) {
                    newStack.func_190917_f(slotStack.func_190916_E());
                }
                slot.func_75215_d(newStack);
                itemStack.func_190920_e(Math.max(0, amount - moved));
            } else if (slot.func_82869_a(getPlayer()) && itemStack.func_190916_E() <= stackLimit && slotStack.func_190916_E() <= getItemStackLimit(slotStack)) {
                slot.func_75215_d(itemStack);
                inventory.func_70437_b(slotStack);
            }
        }

    }

    public boolean canInsert(@Nullable Slot slot, ItemStack stack, boolean keepCurrentStack) {
        if (slot == null || !slot.func_75216_d()) {
            // A null slot, or one failing func_75216_d, accepts any stack.
            return true;
        } else if (stack.func_77969_a(slot.func_75211_c()) && ItemStack.func_77970_a(slot.func_75211_c(), stack)) {
            // With keepCurrentStack true, only the slot's count is compared with the held item's
            // func_77976_d limit. A merge is therefore allowed even when the combined amount is
            // over, and switchItems then moves just the part that fits.
            return ignoreStackLimit || slot.func_75211_c().func_190916_E() + (keepCurrentStack ? 0 : stack.func_190916_E()) <= stack.func_77976_d();
        } else {
            return false;
        }
    }

}
