/* Stand-in for CreativeCore's stretched texture style (host API). */
package com.creativemd.creativecore.common.gui.client.style;

import net.minecraft.util.ResourceLocation;

public class TextureStretchDisplayStyle extends TextureDisplayStyle {
    public TextureStretchDisplayStyle(ResourceLocation location, int u, int v, int w, int h) {
        super(location, u, v, w, h);
    }
}
