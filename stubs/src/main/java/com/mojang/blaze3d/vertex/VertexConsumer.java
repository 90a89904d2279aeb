// Stand-in for Mojang's VertexConsumer, not Mojang's code: boxes waiting to be drawn, each as
// x0 y0 z0 x1 y1 z1 r g b a.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexConsumer {
    public final List<double[]> boxes = new ArrayList<>();
}
