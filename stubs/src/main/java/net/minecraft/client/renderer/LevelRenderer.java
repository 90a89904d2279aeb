// Stand-in for Minecraft's LevelRenderer, not the game's code: puts the edges of a box, moved
// by the pose, into a buffer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    public static void m_109608_(PoseStack poseStack, VertexConsumer consumer, double x0, double y0, double z0,
            double x1, double y1, double z1, float r, float g, float b, float a) {
        double[] t = poseStack.last();
        consumer.boxes.add(new double[] {x0 + t[0], y0 + t[1], z0 + t[2], x1 + t[0], y1 + t[1], z1 + t[2], r, g, b, a});
    }
}
