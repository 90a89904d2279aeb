/*
 * Tests how a structure template becomes projection boxes. Blocks in a row merge into one box,
 * duplicates are dropped and gaps split runs. Each rotation must put a block where the auto-fill
 * position transform puts it.
 */
package com.lanmemex.structural_tools.client.projection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ProjectionGeometryTest {
    private static StructureTemplate.BlockEntry block(int x, int y, int z) {
        return new StructureTemplate.BlockEntry(x, y, z, "minecraft:stone", null);
    }

    @Test
    void runsMergeAlongTheLongerSideOfTheRotatedFootprint() {
        StructureTemplate row = new StructureTemplate(3, 1, 1, List.of(block(0, 0, 0), block(1, 0, 0), block(2, 0, 0)));

        // Three blocks along x merge into one box 3 long.
        assertEquals(List.of(new ProjectionBox(0, 0, 0, 3, 1, 1)), ProjectionGeometry.build(row, 0).boxes());
        ProjectionGeometry.ProjectionResult turned = ProjectionGeometry.build(row, 1);
        // After one quarter turn the footprint is 1 x 3, so the run lies along z and the sizes
        // come back swapped as 1, 1, 3.
        assertEquals(List.of(new ProjectionBox(0, 0, 0, 1, 1, 3)), turned.boxes());
        assertEquals(List.of(1, 1, 3), List.of(turned.sizeX(), turned.sizeY(), turned.sizeZ()));
    }

    @Test
    void duplicatesAreDroppedAndGapsSplitRuns() {
        // The repeated 0,1,0 counts once. Blocks at x 0 and 1 form one box, the empty x 2 ends it,
        // and x 3 starts another; the boxes are compared as a set, so their order is not checked.
        StructureTemplate template = new StructureTemplate(5, 2, 1,
                List.of(block(0, 1, 0), block(0, 1, 0), block(1, 1, 0), block(3, 1, 0)));

        assertEquals(Set.of(new ProjectionBox(0, 1, 0, 2, 2, 1), new ProjectionBox(3, 1, 0, 4, 2, 1)),
                new HashSet<>(ProjectionGeometry.build(template, 0).boxes()));
    }

    @Test
    void eachRotationPlacesABlockWhereAutoFillPlacesIt() {
        StructureTemplate template = new StructureTemplate(3, 1, 2, List.of(block(0, 0, 1)));
        // For a 3 x 2 footprint, the block at x 0, z 1 lands at 0,0 after one turn, 2,0 after two
        // and 1,2 after three.
        int[][] expected = {{0, 0, 1}, {0, 0, 0}, {2, 0, 0}, {1, 0, 2}};

        for (int rot = -1; rot < 4; rot++) {
            // Adding 4 before % 4 maps -1 to 3, so a turn of -1 must match three turns, and
            // rotationSteps must report that normalised value.
            int normal = (rot + 4) % 4;
            ProjectionBox box = ProjectionGeometry.build(template, rot).boxes().get(0);
            assertArrayEquals(expected[normal], new int[] {box.x0(), box.y0(), box.z0()}, "rotation " + rot);
            assertArrayEquals(expected[normal], ProjectionTransforms.rotatePos(0, 0, 1, 3, 2, rot), "rotation " + rot);
            assertEquals(normal, ProjectionGeometry.build(template, rot).rotationSteps());
        }
    }
}
