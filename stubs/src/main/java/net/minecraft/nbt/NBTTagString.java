/* Stand-in for Minecraft 1.12's string tag (host API); its text form is quoted and escaped. */
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    private final String data;

    public NBTTagString(String data) {
        this.data = data;
    }

    public String getString() {
        return data;
    }

    public byte getId() {
        return 8;
    }

    public NBTBase copy() {
        return new NBTTagString(data);
    }

    public String toString() {
        return "\"" + data.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
