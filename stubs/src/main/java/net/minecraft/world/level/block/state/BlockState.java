// Stand-in for Minecraft's BlockState, not the game's code: a block with one value for each of
// its properties. States are values: equal when block and property values are equal.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block.isAir();
    }

    public Collection<Property<?>> m_61147_() {
        return block.m_49965_().getProperties();
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.m_61708_() + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.m_61708_() + " to " + value + " on " + block);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        // Returns a new object on every call, even for an unchanged value, while the game hands
        // back its one shared state, so == comparisons that work there fail here.
        return new BlockState(block, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(block));
        if (!values.isEmpty()) {
            sb.append('[');
            values.forEach((p, v) -> sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",")
                    .append(p.m_61708_()).append('=').append(String.valueOf(v).toLowerCase(java.util.Locale.ROOT)));
            sb.append(']');
        }
        return sb.toString();
    }
}
