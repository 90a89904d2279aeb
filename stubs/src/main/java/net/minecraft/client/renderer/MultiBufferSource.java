// Stand-in for Minecraft's MultiBufferSource, not the game's code: a buffer for each render
// type; endBatch draws what was buffered, that is prints each box in world coordinates (the
// camera's position added back) with its colour.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import standin.Game;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, t -> new VertexConsumer());
        }

        public void m_109912_(RenderType renderType) {
            VertexConsumer buffer = buffers.remove(renderType);
            if (buffer != null) {
                buffer.boxes.forEach(Game::printBox);
            }
        }
    }
}
