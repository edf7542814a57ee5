/*
 * Adds an image button to the inventory screen that opens the "gts.main_menu" gui with an empty
 * tag compound, and registers a key binding. register must run first: it registers the key and
 * subscribes the class, so the static handlers can build the button when an inventory screen
 * initialises and react to its clicks. The created button is kept in a static field so the click
 * handler can move it later.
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

import org.lwjgl.input.Keyboard;

@SideOnly(Side.CLIENT)
public class InventoryButtonHandler {
    public static final ResourceLocation TEXTURE = new ResourceLocation("gts", "textures/gui/inventory.png");
    /**
     * Lets onActionPerformed recognise this button among the screen's buttons, so it must not
     * clash with an id the inventory screen already uses.
     */
    public static final int BUTTON_ID = 4732;
    public static final KeyBinding OPEN_MENU_KEY = new ExtendedKeyBinding(I18n.func_135052_a("gts.key.open_menu", new Object[0]), Keyboard.KEY_SEMICOLON, "GTS");
    public static GuiButtonImage button;

    public static void register() {
        ClientRegistry.registerKeyBinding(OPEN_MENU_KEY);
        // Registering the class object rather than an instance subscribes only the static
        // @SubscribeEvent methods below.
        MinecraftForge.EVENT_BUS.register(InventoryButtonHandler.class);
    }

    @SubscribeEvent
    public static void onInitGui(GuiScreenEvent.InitGuiEvent event) {
        if (event.getGui() instanceof GuiInventory) {
            // The button is added only when the player's func_184812_l_ check returns false.
            if (!event.getGui().field_146297_k.field_71439_g.func_184812_l_()) {
                GuiInventory gui = (GuiInventory) event.getGui();
                // The button sits 128 pixels right of the gui's left edge and 22 pixels above
                // mid-height, is 20 by 18 pixels, and uses a hover image 19 pixels below the
                // normal one in the texture.
                button = new GuiButtonImage(BUTTON_ID, gui.getGuiLeft() + 104 + 24, gui.field_146295_m / 2 - 22, 20, 18, 0, 0, 19, TEXTURE);
                event.getButtonList().add(button);
            }
        }
    }

    @SubscribeEvent
    public static void onActionPerformed(GuiScreenEvent.ActionPerformedEvent.Post post) {
        if (post.getGui() instanceof GuiInventory) {
            GuiInventory gui = (GuiInventory) post.getGui();

            if (post.getButton().field_146127_k == BUTTON_ID) {
                GuiHandler.openGui("gts.main_menu", new NBTTagCompound());
            }

            // Id 10 is the inventory's recipe book toggle, which shifts the gui's left edge. The
            // same position formula is recomputed so the stored button follows it.
            if (post.getButton().field_146127_k == 10) {
                button.func_191746_c(gui.getGuiLeft() + 104 + 24, gui.field_146295_m / 2 - 22);
            }

        }
    }
}
