/* Stand-in for Pixelmon's stat types (host API). */
package com.pixelmonmod.pixelmon.entities.pixelmon.stats;

public enum StatsType {
    HP, Attack, Defence, SpecialAttack, SpecialDefence, Speed
}
