/* Stand-in for Pixelmon's growth sizes (host API). */
package com.pixelmonmod.pixelmon.enums;

public enum EnumGrowth {
    Small, Ordinary, Huge;

    public String getLocalizedName() {
        return name();
    }
}
