/*
 * Adds a GTS image button to the survival inventory screen and defines the key binding that
 * GTSEvents watches, and both lead to the GTS main menu through the CreativeCore GUI handler.
 * initClient has to run first, because it registers the key with Forge and subscribes this class's
 * static handlers to the event bus. The init handler builds the button and stores it in the shared
 * static field. The action handler uses the button id to open the menu on click, and reads the
 * same field to move the button when the button with id 10 fires.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.client.key.ExtendedKeyBinding;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;

import net.minecraft.client.gui.GuiButtonImage;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(value = Side.CLIENT)
public class GTSClient {

	/**
	 * Sprite sheet for the button; the constructor below reads it from texture origin 0,0 and
	 * shifts down 19 pixels for the hovered state.
	 */
	public static final ResourceLocation BUTTON_TEXTURES = new ResourceLocation("gts", "textures/gui/inventory.png");
	/**
	 * The action handler tells this button apart by this id alone, so it must not equal any other
	 * button id on the inventory screen, such as the 10 handled below.
	 */
	public static final int BUTTON_ID = 4732;
	public static final KeyBinding KEY_OPEN_GUI = new ExtendedKeyBinding(I18n.func_135052_a("gts.key.open_menu"), 39, "GTS");

	/**
	 * Shared by both handlers and replaced on every inventory init; stays null until the first
	 * matching init, yet the repositioning step dereferences it.
	 */
	public static GuiButtonImage button;

	public static void initClient() {
		ClientRegistry.registerKeyBinding(KEY_OPEN_GUI);

		MinecraftForge.EVENT_BUS.register(GTSClient.class);
	}

	// Add the button to survival inventories gui
	@SubscribeEvent
	public static void onGuiScreenInitGui(GuiScreenEvent.InitGuiEvent event) {
		if (event.getGui() instanceof GuiInventory && !event.getGui().field_146297_k.field_71439_g.func_184812_l_()) {
			final GuiInventory gui = (GuiInventory) event.getGui();

			// Add the GTS button
			button = new GuiButtonImage(BUTTON_ID, gui.getGuiLeft() + 104 + 24, (gui.field_146295_m / 2) - 22, 20, 18, 0, 0, 19, BUTTON_TEXTURES);
			// Placed 128 pixels right of guiLeft and 22 above the vertical centre, so a screen 240
			// high puts the top at y 98.
			event.getButtonList().add(button);
		}
	}

	@SubscribeEvent
	public static void onGuiScreenActionPerformed(GuiScreenEvent.ActionPerformedEvent.Post event) {
		if (event.getGui() instanceof GuiInventory) {
			final GuiInventory gui = (GuiInventory) event.getGui();

			// On click event
			if (event.getButton().field_146127_k == BUTTON_ID) {
				GuiHandler.openGui(GTSMod.GTS_MAIN_MENU, new NBTTagCompound());
			}

			// Reposition the GTS button when the player toggle crafting book
			if (event.getButton().field_146127_k == 10) {
				// Uses the same formula as the init handler, so the button keeps the same place
				// relative to the inventory after guiLeft has changed.
				button.func_191746_c(gui.getGuiLeft() + 104 + 24, (gui.field_146295_m / 2) - 22);
			}
		}
	}
}
