/* Stand-in for Pixelmon's drawing helpers (host API): nothing is drawn. */
package com.pixelmonmod.pixelmon.client.gui;

import com.pixelmonmod.pixelmon.entities.pixelmon.stats.Gender;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;

import net.minecraft.client.Minecraft;

public class GuiHelper {
    public static void bindPokemonSprite(EnumSpecies species, int form, Gender gender, String texture, boolean shiny, int frame, Minecraft mc) {
    }

    public static void drawImageQuad(double x, double y, double width, double height, double us, double vs, double ue, double ve, float zLevel) {
    }
}
