/* Stand-in for Minecraft 1.12's namespaced registry (host API): objects by resource name. */
package net.minecraft.util.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegistryNamespaced<K, V> {
    private final Map<K, V> objects = new LinkedHashMap<>();

    public void func_82595_a(K key, V value) {
        objects.put(key, value);
    }

    public V func_82594_a(K key) {
        return objects.get(key);
    }
}
