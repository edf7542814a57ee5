/* Stand-in for Pixelmon's MeltanStats (host API). */
package com.pixelmonmod.pixelmon.entities.pixelmon.stats.extraStats;

import com.pixelmonmod.pixelmon.entities.pixelmon.stats.ExtraStats;

public class MeltanStats extends ExtraStats {
    public int oresSmelted;
}
