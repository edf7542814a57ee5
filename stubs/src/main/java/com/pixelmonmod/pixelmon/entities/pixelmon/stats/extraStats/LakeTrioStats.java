/* Stand-in for Pixelmon's LakeTrioStats (host API). */
package com.pixelmonmod.pixelmon.entities.pixelmon.stats.extraStats;

import com.pixelmonmod.pixelmon.entities.pixelmon.stats.ExtraStats;

public class LakeTrioStats extends ExtraStats {
    public int numEnchanted;
}
