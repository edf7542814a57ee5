/* Stand-in for Pixelmon's IV/EV store (host API): six values; IVs run 0-31, so a perfect set is 186. */
package com.pixelmonmod.pixelmon.entities.pixelmon.stats;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Stats {
    public int hp;
    public int attack;
    public int defence;
    public int specialAttack;
    public int specialDefence;
    public int speed;

    public void set(int[] values) {
        hp = values[0];
        attack = values[1];
        defence = values[2];
        specialAttack = values[3];
        specialDefence = values[4];
        speed = values[5];
    }

    public int[] getArray() {
        return new int[]{hp, attack, defence, specialAttack, specialDefence, speed};
    }

    /** The IV total as a percentage of 186, rounded to the given decimal places. */
    public double getPercentage(int decimalPlaces) {
        int total = hp + attack + defence + specialAttack + specialDefence + speed;
        return BigDecimal.valueOf(total * 100.0 / 186).setScale(decimalPlaces, RoundingMode.HALF_UP).doubleValue();
    }

    public String getPercentageString(int decimalPlaces) {
        return BigDecimal.valueOf(getPercentage(decimalPlaces)).setScale(decimalPlaces, RoundingMode.HALF_UP).toPlainString();
    }
}
