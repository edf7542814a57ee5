/* Stand-in for Minecraft 1.12's math helpers (host API). */
package net.minecraft.util.math;

/**
 * Floor, ceiling and clamp on floats.
 */
public class MathHelper {
    public static int func_76141_d(float value) {
        return (int) Math.floor(value);
    }

    public static int func_76123_f(float value) {
        return (int) Math.ceil(value);
    }

    public static float func_76131_a(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
