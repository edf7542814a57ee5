/*
 * Opens the GTS main menu, with an empty NBT compound, whenever the GTSClient key binding reports
 * a press and a client player exists; GTSMod registers this class in preInit.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.opener.GuiHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

public class GTSEvents {
	
	@SubscribeEvent
	public static void onInput(InputEvent.KeyInputEvent event) {
		if (GTSClient.KEY_OPEN_GUI.func_151468_f() && Minecraft.func_71410_x().field_71439_g != null) {
			GuiHandler.openGui(GTSMod.GTS_MAIN_MENU, new NBTTagCompound());
		}
	}

}
