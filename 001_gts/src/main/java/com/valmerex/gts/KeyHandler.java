/*
 * Opens the GTS main menu when the menu key binding is pressed. Each key input event is checked
 * for a client player, so nothing opens while the player is not in a world.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.opener.GuiHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

public class KeyHandler {
    @SubscribeEvent
    public static void onKeyInput(InputEvent.KeyInputEvent event) {
        if (InventoryButtonHandler.OPEN_MENU_KEY.func_151468_f() && Minecraft.func_71410_x().field_71439_g != null) {
            // The menu id is a literal string; it must match the name the main menu handler is
            // registered under.
            GuiHandler.openGui("gts.main_menu", new NBTTagCompound());
        }
    }
}
