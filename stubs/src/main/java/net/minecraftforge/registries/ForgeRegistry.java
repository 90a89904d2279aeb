// Stand-in for Forge's registry, not Forge's code: ids to values and back, in order of
// registration.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    public void register(ResourceLocation key, V value) {
        if (values.putIfAbsent(key, value) != null) {
            throw new IllegalStateException("Duplicate registration " + key);
        }
    }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> entry : values.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    public V getValue(ResourceLocation key) {
        // An unknown key gives null here; Forge's item and block registries return their default,
        // air.
        return values.get(key);
    }
}
