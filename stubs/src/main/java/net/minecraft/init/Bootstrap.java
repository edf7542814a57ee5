/* Stand-in for Minecraft 1.12's bootstrap (host API): fills the item registry before a game starts. */
package net.minecraft.init;

public class Bootstrap {
    public static void func_151354_b() {
        if (Items.field_151122_aG == null) throw new IllegalStateException("items not registered");
    }
}
