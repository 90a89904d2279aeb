// Stand-in for Minecraft's Level, not the game's code: one view of the stand-in's world. The
// server's and the client's Level share one map of block states; every chunk is loaded. It is single
// player's own world: no spawn protection, and the default world border.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;

public class Level {
    private static final int BORDER = 29999984;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks;
    private final BlockState air = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "air")).m_49966_();

    public Level(boolean clientSide, Map<BlockPos, BlockState> blocks) {
        this.clientSide = clientSide;
        this.blocks = blocks;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, air);
    }

    /**
     * Any y is accepted; the game refuses positions outside build height.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return !state.equals(blocks.put(pos.m_7949_(), state));
    }

    public boolean m_7966_(Player player, BlockPos pos) {
        return Math.abs(pos.m_123341_() + 0.5) < BORDER && Math.abs(pos.m_123343_() + 0.5) < BORDER;
    }

    public boolean m_7232_(int chunkX, int chunkZ) {
        return true;
    }
}
