/* Stand-in for Pixelmon's ability (host API). */
package com.pixelmonmod.pixelmon.entities.pixelmon.abilities;

public class AbilityBase {
    private final String name;

    public AbilityBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
