/*
 * Tests how block states turn with a projection. Facings turn clockwise a quarter per step, axes
 * swap only on odd steps, sixteen-step rotations wrap, and full turns or empty states are handled.
 */
package com.lanmemex.structural_tools.client.projection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ProjectionTransformsTest {
    @Test
    void facingsTurnClockwiseAndVerticalOnesStay() {
        // One step turns east to south and south to west.
        assertEquals(Map.of("facing", "south", "horizontal_facing", "west"),
                ProjectionTransforms.rotateState(Map.of("facing", "east", "horizontal_facing", "south"), 1));
        // A step of -1 turns east back to north.
        assertEquals(Map.of("facing", "north"), ProjectionTransforms.rotateState(Map.of("facing", "east"), -1));
        // The vertical facing up and properties such as lit pass through unchanged.
        assertEquals(Map.of("facing", "up", "lit", "true"), ProjectionTransforms.rotateState(Map.of("facing", "up", "lit", "true"), 2));
    }

    @Test
    void axesSwapOnOddTurnsOnly() {
        assertEquals(Map.of("axis", "z"), ProjectionTransforms.rotateState(Map.of("axis", "x"), 3));
        assertEquals(Map.of("axis", "x"), ProjectionTransforms.rotateState(Map.of("axis", "x"), 2));
        assertEquals(Map.of("axis", "y"), ProjectionTransforms.rotateState(Map.of("axis", "y"), 1));
    }

    @Test
    void sixteenStepRotationsWrap() {
        // Adding 4 per quarter turn, 14 becomes 18, which wraps mod 16 to 2. A value that is not a
        // number is left as it is.
        assertEquals(Map.of("rotation", "2"), ProjectionTransforms.rotateState(Map.of("rotation", "14"), 1));
        assertEquals(Map.of("rotation", "odd"), ProjectionTransforms.rotateState(Map.of("rotation", "odd"), 1));
    }

    @Test
    void unrotatedInputIsReturnedAsIsAndNoStateStaysNull() {
        Map<String, String> state = new LinkedHashMap<>(Map.of("facing", "east"));
        // Four steps are a full turn, so the very same map instance comes back. An empty state
        // gives null, just as null does.
        assertSame(state, ProjectionTransforms.rotateState(state, 4));
        assertNull(ProjectionTransforms.rotateState(Map.of(), 1));
        assertNull(ProjectionTransforms.rotateState(null, 1));
    }
}
