/* Stand-in for Pixelmon's form of a species without forms (host API). */
package com.pixelmonmod.pixelmon.enums;

public enum EnumNoForm {
    NoForm;

    public String getLocalizedName() {
        return "Normal";
    }
}
