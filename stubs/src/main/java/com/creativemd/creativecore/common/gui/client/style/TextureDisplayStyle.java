/* Stand-in for CreativeCore's texture style (host API): a region of a texture. */
package com.creativemd.creativecore.common.gui.client.style;

import net.minecraft.util.ResourceLocation;

public class TextureDisplayStyle extends DisplayStyle {
    public final ResourceLocation location;
    public int u;
    public int v;
    public int w;
    public int h;

    public TextureDisplayStyle(ResourceLocation location, int u, int v, int w, int h) {
        this.location = location;
        this.u = u;
        this.v = v;
        this.w = w;
        this.h = h;
    }
}
