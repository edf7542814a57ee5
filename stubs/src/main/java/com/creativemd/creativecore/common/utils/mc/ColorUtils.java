/* Stand-in for CreativeCore's colour helpers (host API). */
package com.creativemd.creativecore.common.utils.mc;

public class ColorUtils {
    public static int RGBAToInt(int r, int g, int b, int a) {
        return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
    }
}
