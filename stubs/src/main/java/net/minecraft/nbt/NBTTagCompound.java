/* Stand-in for Minecraft 1.12's compound tag (host API): a map of named tags with typed getters that default when a key is absent. */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * When a key is absent or holds another type, the typed getters return 0, an empty string, or a
 * fresh compound or list that is not stored; the text form quotes only keys containing characters
 * other than letters, digits and ._+-.
 */
public class NBTTagCompound extends NBTBase {
    public Map<String, NBTBase> field_74784_a = new HashMap<>();

    public void func_74782_a(String key, NBTBase tag) {
        field_74784_a.put(key, tag);
    }

    public void func_74768_a(String key, int value) {
        field_74784_a.put(key, new NBTTagInt(value));
    }

    public void func_74772_a(String key, long value) {
        field_74784_a.put(key, new NBTTagLong(value));
    }

    public void func_74757_a(String key, boolean value) {
        field_74784_a.put(key, new NBTTagByte((byte) (value ? 1 : 0)));
    }

    public void func_74778_a(String key, String value) {
        field_74784_a.put(key, new NBTTagString(value));
    }

    public void func_186854_a(String key, UUID value) {
        func_74772_a(key + "Most", value.getMostSignificantBits());
        func_74772_a(key + "Least", value.getLeastSignificantBits());
    }

    public boolean func_74764_b(String key) {
        return field_74784_a.containsKey(key);
    }

    public int func_74762_e(String key) {
        NBTBase tag = field_74784_a.get(key);
        return tag == null ? 0 : (int) tag.asLong();
    }

    public long func_74763_f(String key) {
        NBTBase tag = field_74784_a.get(key);
        return tag == null ? 0 : tag.asLong();
    }

    public boolean func_74767_n(String key) {
        return func_74762_e(key) != 0;
    }

    public String func_74779_i(String key) {
        NBTBase tag = field_74784_a.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).getString() : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = field_74784_a.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public UUID func_186857_a(String key) {
        return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least"));
    }

    /** The list under key when its elements have the given type (an empty list is any type), else a new empty list. */
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = field_74784_a.get(key);
        if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            if (list.func_74745_c() == 0 || list.getTagType() == type) return list;
        }
        return new NBTTagList();
    }

    public byte getId() {
        return 10;
    }

    public NBTBase copy() {
        NBTTagCompound copy = new NBTTagCompound();
        field_74784_a.forEach((key, tag) -> copy.func_74782_a(key, tag.copy()));
        return copy;
    }

    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : field_74784_a.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String key = e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : new NBTTagString(e.getKey()).toString();
            sb.append(key).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
