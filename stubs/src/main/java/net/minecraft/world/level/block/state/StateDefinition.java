// Stand-in for Minecraft's StateDefinition, not the game's code: the properties of one block.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final List<Property<?>> properties;

    public StateDefinition(List<Property<?>> properties) {
        this.properties = List.copyOf(properties);
    }

    public Property<?> m_61081_(String name) {
        for (Property<?> property : properties) {
            if (property.m_61708_().equals(name)) {
                return property;
            }
        }
        return null;
    }

    public List<Property<?>> getProperties() {
        // Returns a modifiable copy in given order, unlike the game's read-only, name-sorted
        // collection.
        return new ArrayList<>(properties);
    }
}
