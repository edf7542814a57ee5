/* Stand-in for Minecraft 1.12's resource location (host API): a "domain:path" name. */
package net.minecraft.util;

/**
 * Names are lowercased, and a name without a colon falls in the minecraft domain.
 */
public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String domain;
    private final String path;

    public ResourceLocation(String domain, String path) {
        this.domain = domain.toLowerCase();
        this.path = path.toLowerCase();
    }

    public ResourceLocation(String name) {
        this(name.contains(":") ? name.substring(0, name.indexOf(':')) : "minecraft", name.substring(name.indexOf(':') + 1));
    }

    public String toString() {
        return domain + ":" + path;
    }

    public boolean equals(Object o) {
        return o instanceof ResourceLocation && toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public int compareTo(ResourceLocation o) {
        return toString().compareTo(o.toString());
    }
}
