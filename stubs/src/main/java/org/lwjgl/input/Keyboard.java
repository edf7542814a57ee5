/* Stand-in for LWJGL's keyboard (host API): the keys held down, set by the launcher (the real one needs a display). */
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

public class Keyboard {
    public static final int KEY_BACK = 14;
    public static final int KEY_RETURN = 28;
    public static final int KEY_SEMICOLON = 39;
    public static final int KEY_LSHIFT = 42;
    private static final Set<Integer> DOWN = new HashSet<>();

    public static boolean isKeyDown(int key) {
        return DOWN.contains(key);
    }

    /** Holds the key down or lets it go. */
    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key);
        else DOWN.remove(key);
    }
}
