/* Stand-in for Minecraft 1.12's key binding (host API): counts presses of its key until they are read. */
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<>();
    private final String description;
    private final int keyCode;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
    }

    /** Registers the binding with the game's key settings. */
    public static void register(KeyBinding binding) {
        ALL.add(binding);
    }

    /** A press of the key with this code, as the keyboard handler reports it. */
    public static void func_74507_a(int keyCode) {
        for (KeyBinding binding : ALL) if (binding.keyCode == keyCode) binding.pressTime++;
    }

    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }

    public String toString() {
        return description;
    }
}
