/*
 * Keeps one client-side pair of corners in atomic references, so one thread can publish with set
 * and another read with get. A null corner makes get return empty.
 */
package com.lanmemex.structural_tools.selection;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;

public final class SelectionClientState {
    private static final AtomicReference<BlockPos> POS1 = new AtomicReference<>();
    private static final AtomicReference<BlockPos> POS2 = new AtomicReference<>();

    private SelectionClientState() {
    }

    public static void set(BlockPos pos1, BlockPos pos2) {
        POS1.set(pos1);
        POS2.set(pos2);
    }

    public static Optional<Selection> get() {
        return Selection.ofNullable(POS1.get(), POS2.get());
    }
}
