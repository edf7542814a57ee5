/* Stand-in for Pixelmon's genders (host API). */
package com.pixelmonmod.pixelmon.entities.pixelmon.stats;

public enum Gender {
    Male, Female, None;

    public String getLocalizedName() {
        return name();
    }
}
