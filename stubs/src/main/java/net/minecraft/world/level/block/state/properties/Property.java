// Stand-in for Minecraft's block state Property, not the game's code: a named property with a
// fixed, ordered set of values, each known by its name.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final Map<String, T> values = new LinkedHashMap<>();

    @SafeVarargs
    public Property(String name, T... values) {
        this.name = name;
        for (T value : values) {
            // Value names here are the lowercased toString; Minecraft's enum properties use each
            // value's serialized name instead.
            this.values.put(String.valueOf(value).toLowerCase(java.util.Locale.ROOT), value);
        }
    }

    public String m_61708_() {
        return name;
    }

    public Optional<T> m_6215_(String valueName) {
        return Optional.ofNullable(values.get(valueName));
    }

    public String m_6940_(T value) {
        return String.valueOf(value).toLowerCase(java.util.Locale.ROOT);
    }

    public Collection<T> getPossibleValues() {
        return values.values();
    }
}
