/* Stand-in for CreativeCore's screen opener (host API). A screen opens on the server first: the player's old container
 * closes, the new container is built and its controls made, the client is told (with the opening NBT), then onOpened
 * runs. The client builds the screen and its own copy of the container (container controls, then screen controls). */
package com.creativemd.creativecore.common.gui.opener;

import java.util.HashMap;
import java.util.Map;

import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;
import com.creativemd.creativecore.common.gui.controls.container.ContainerControl;
import com.creativemd.creativecore.common.gui.controls.container.SlotControl;
import com.creativemd.creativecore.common.gui.mc.ContainerSub;
import com.creativemd.creativecore.common.gui.mc.GuiContainerSub;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class GuiHandler {
    private static final Map<String, CustomGuiHandler> HANDLERS = new HashMap<>();

    public static void registerGuiHandler(String id, CustomGuiHandler handler) {
        HANDLERS.put(id, handler);
    }

    public static boolean isRegistered(String id) {
        return HANDLERS.containsKey(id);
    }

    public static void openGui(String id, NBTTagCompound nbt) {
        openGui(id, nbt, Minecraft.func_71410_x().field_71439_g);
    }

    public static void openGui(String id, NBTTagCompound nbt, EntityPlayer player) {
        if (player instanceof EntityPlayerMP) {
            openOnServer(id, nbt, (EntityPlayerMP) player);
        } else {
            EntityPlayerMP serverPlayer = ((EntityPlayerSP) player).serverPlayer;
            NBTTagCompound sent = (NBTTagCompound) nbt.copy();
            // Unlike CreativeCore, which asks the server by a network packet, this stub queues the
            // opening directly on the server thread through the player's server-side copy.
            serverPlayer.field_71133_b.func_152344_a(() -> openOnServer(id, sent, serverPlayer));
        }
    }

    private static void openOnServer(String id, NBTTagCompound nbt, EntityPlayerMP player) {
        CustomGuiHandler handler = HANDLERS.get(id);
        player.func_71053_j();
        SubContainer container = handler.getContainer(player, nbt);
        player.field_71070_bA = new ContainerSub(container);
        makeControls(container);
        NBTTagCompound sent = (NBTTagCompound) nbt.copy();
        // Likewise the client is told by a task queued on its own thread, not by a packet.
        player.client.func_152344_a(() -> openOnClient(handler, sent, container));
        container.screenSent();
        container.onOpened();
    }

    private static void openOnClient(CustomGuiHandler handler, NBTTagCompound nbt, SubContainer serverContainer) {
        Minecraft mc = Minecraft.func_71410_x();
        SubGui gui = handler.getGui(mc.field_71439_g, nbt);
        SubContainer container = handler.getContainer(mc.field_71439_g, nbt);
        gui.container = container;
        gui.serverContainer = serverContainer;
        makeControls(container);
        gui.createControls();
        for (ContainerControl control : container.controls)
            if (control instanceof SlotControl) gui.addControl(((SlotControl) control).createGuiControl());
        mc.func_147108_a(new GuiContainerSub(gui, container));
    }

    private static void makeControls(SubContainer container) {
        container.createControls();
        for (ContainerControl control : container.controls) control.parent = container;
    }
}
