/* Stand-in for Pixelmon's species-specific counters (host API). */
package com.pixelmonmod.pixelmon.entities.pixelmon.stats;

public class ExtraStats {
}
