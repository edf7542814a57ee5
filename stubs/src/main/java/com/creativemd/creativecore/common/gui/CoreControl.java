/* Stand-in for CreativeCore's control base (host API): a named part of a screen or a container. */
package com.creativemd.creativecore.common.gui;

public abstract class CoreControl {
    public String name;

    public CoreControl(String name) {
        this.name = name;
    }

    public void onTick() {
    }
}
