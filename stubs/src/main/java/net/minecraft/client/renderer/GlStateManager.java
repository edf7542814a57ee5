/* Stand-in for Minecraft 1.12's GL state (host API): nothing is drawn, so state changes do nothing. */
package net.minecraft.client.renderer;

public class GlStateManager {
    public static void func_179094_E() {
    }

    public static void func_179121_F() {
    }

    public static void func_179109_b(float x, float y, float z) {
    }

    public static void func_179152_a(float x, float y, float z) {
    }

    public static void func_179139_a(double x, double y, double z) {
    }

    public static void func_179124_c(float r, float g, float b) {
    }

    public static void func_179131_c(float r, float g, float b, float a) {
    }
}
