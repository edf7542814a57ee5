/*
 * Draws the local player's texture as an avatar: it binds the texture, then stretches the 8×8
 * region at (8, 8) of a 64×64 sheet over the given width and height.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.client.avatar.Avatar;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.Gui;

public class PlayerAvatarRenderer extends Avatar {

    @Override
    public void handleRendering(GuiRenderHelper helper, int width, int height) {
        EntityPlayerSP player = GuiRenderHelper.mc.field_71439_g;
        GuiRenderHelper.mc.func_110434_K().func_110577_a(player.func_110306_p());

        Gui.func_152125_a(0, 0, 8.0F, 8.0F, 8, 8, width, height, 64.0F, 64.0F);
    }
}
