/* Stand-in for Pixelmon's GUI textures (host API). */
package com.pixelmonmod.pixelmon.client.gui;

import net.minecraft.util.ResourceLocation;

public class GuiResources {
    public static final ResourceLocation male = new ResourceLocation("pixelmon", "textures/gui/male.png");
    public static final ResourceLocation female = new ResourceLocation("pixelmon", "textures/gui/female.png");
    public static final ResourceLocation shiny = new ResourceLocation("pixelmon", "textures/gui/shiny.png");
    public static final ResourceLocation types = new ResourceLocation("pixelmon", "textures/gui/types.png");
    public static final ResourceLocation gmaxFactor = new ResourceLocation("pixelmon", "textures/gui/gmax_factor.png");
    public static final ResourceLocation parallelogram = new ResourceLocation("pixelmon", "textures/gui/parallelogram.png");
}
