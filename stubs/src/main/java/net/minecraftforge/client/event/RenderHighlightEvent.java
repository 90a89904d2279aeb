// Stand-in for Forge's RenderHighlightEvent, not Forge's code: fired before the vanilla outline
// of the targeted block is drawn; cancelling it hides the outline.
package net.minecraftforge.client.event;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Event;

public class RenderHighlightEvent extends Event {
    private final BlockHitResult target;

    protected RenderHighlightEvent(BlockHitResult target) {
        this.target = target;
    }

    public BlockHitResult getTarget() {
        return target;
    }

    public static class Block extends RenderHighlightEvent {
        public Block(BlockHitResult target) {
            super(target);
        }
    }
}
