// Stand-in for Mojang's PoseStack, not Mojang's code: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<double[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new double[3]);
    }

    public void m_85836_() {
        stack.push(stack.peek().clone());
    }

    public void m_85837_(double x, double y, double z) {
        double[] top = stack.peek();
        top[0] += x;
        top[1] += y;
        top[2] += z;
    }

    public void m_85849_() {
        stack.pop();
    }

    /**
     * Returns a copied translation, unlike Mojang's PoseStack, which returns its live matrix
     * entry.
     */
    public double[] last() {
        return stack.peek().clone();
    }
}
