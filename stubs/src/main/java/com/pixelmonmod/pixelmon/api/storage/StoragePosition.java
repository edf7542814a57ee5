/* Stand-in for Pixelmon's storage position (host API): box -1 is the party. */
package com.pixelmonmod.pixelmon.api.storage;

public class StoragePosition {
    public final int box;
    public final int order;

    public StoragePosition(int box, int order) {
        this.box = box;
        this.order = order;
    }

    public boolean equals(Object o) {
        return o instanceof StoragePosition && ((StoragePosition) o).box == box && ((StoragePosition) o).order == order;
    }

    public int hashCode() {
        return box * 31 + order;
    }

    public String toString() {
        return box + ":" + order;
    }
}
