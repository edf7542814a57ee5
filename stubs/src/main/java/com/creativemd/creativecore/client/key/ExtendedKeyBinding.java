/* Stand-in for CreativeCore's key binding (host API). */
package com.creativemd.creativecore.client.key;

import net.minecraft.client.settings.KeyBinding;

public class ExtendedKeyBinding extends KeyBinding {
    public ExtendedKeyBinding(String description, int keyCode, String category) {
        super(description, keyCode, category);
    }
}
