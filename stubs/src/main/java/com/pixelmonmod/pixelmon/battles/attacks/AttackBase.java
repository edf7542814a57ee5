/* Stand-in for Pixelmon's move (host API). */
package com.pixelmonmod.pixelmon.battles.attacks;

public class AttackBase {
    private final String name;

    public AttackBase(String name) {
        this.name = name;
    }

    public String getLocalizedName() {
        return name;
    }
}
