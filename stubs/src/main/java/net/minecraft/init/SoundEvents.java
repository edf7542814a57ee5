/* Stand-in for Minecraft 1.12's sound list (host API). */
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public static final SoundEvent field_187909_gi = new SoundEvent(new ResourceLocation("minecraft", "ui.button.click"));
}
