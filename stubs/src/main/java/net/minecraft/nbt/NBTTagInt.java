/* Stand-in for Minecraft 1.12's int tag (host API). */
package net.minecraft.nbt;

/**
 * Its value reaches the compound's numeric getters through asLong.
 */
public class NBTTagInt extends NBTBase {
    private final int value;

    public NBTTagInt(int value) {
        this.value = value;
    }

    public byte getId() {
        return 3;
    }

    public NBTBase copy() {
        return new NBTTagInt(value);
    }

    public long asLong() {
        return value;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
