/* Stand-in for Pixelmon's MewStats (host API). */
package com.pixelmonmod.pixelmon.entities.pixelmon.stats.extraStats;

import com.pixelmonmod.pixelmon.entities.pixelmon.stats.ExtraStats;

public class MewStats extends ExtraStats {
    public int numCloned;
}
