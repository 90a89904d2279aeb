// Stand-in for Minecraft's Block, not the game's code: a block type with its properties; its
// default state takes each property's first value.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private final boolean air;
    private final StateDefinition<Block, BlockState> definition;
    private final BlockState defaultState;

    public Block(boolean air, Property<?>... properties) {
        this.air = air;
        this.definition = new StateDefinition<>(List.of(properties));
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.getPossibleValues().iterator().next());
        }
        this.defaultState = new BlockState(this, values);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return definition;
    }

    public boolean isAir() {
        return air;
    }

    @Override
    public String toString() {
        // Prints the bare id, while the game's Block wraps it, as Block{minecraft:stone}.
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(this));
    }
}
