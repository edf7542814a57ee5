/* Stand-in for Pixelmon's natures (host API): the stat each raises and lowers (none for neutral natures). */
package com.pixelmonmod.pixelmon.enums;

import com.pixelmonmod.pixelmon.entities.pixelmon.stats.StatsType;

/**
 * Only ten of the twenty-five natures exist here, unlike Pixelmon, which has them all.
 */
public enum EnumNature {
    Hardy(null, null), Lonely(StatsType.Attack, StatsType.Defence), Brave(StatsType.Attack, StatsType.Speed),
    Adamant(StatsType.Attack, StatsType.SpecialAttack), Bold(StatsType.Defence, StatsType.Attack),
    Modest(StatsType.SpecialAttack, StatsType.Attack), Calm(StatsType.SpecialDefence, StatsType.Attack),
    Timid(StatsType.Speed, StatsType.Attack), Jolly(StatsType.Speed, StatsType.SpecialAttack), Serious(null, null);

    public final StatsType increasedStat;
    public final StatsType decreasedStat;

    EnumNature(StatsType increasedStat, StatsType decreasedStat) {
        this.increasedStat = increasedStat;
        this.decreasedStat = decreasedStat;
    }

    public String getLocalizedName() {
        return name();
    }
}
