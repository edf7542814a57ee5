/* Stand-in for Pixelmon's base stats (host API): the species' types. */
package com.pixelmonmod.pixelmon.entities.pixelmon.stats;

import com.pixelmonmod.pixelmon.enums.EnumType;

public class BaseStats {
    private final EnumType type1;
    private final EnumType type2;

    public BaseStats(EnumType type1, EnumType type2) {
        this.type1 = type1;
        this.type2 = type2;
    }

    public EnumType getType1() {
        return type1;
    }

    public EnumType getType2() {
        return type2;
    }
}
