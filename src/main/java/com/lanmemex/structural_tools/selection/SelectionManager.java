/*
 * Tracks each player's two selection corners in static concurrent maps keyed by player UUID. The
 * corners are stored separately, so either can be set first. getSelection builds a Selection only
 * once both exist, and entries stay until a null clears them.
 */
package com.lanmemex.structural_tools.selection;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

public final class SelectionManager {
    private static final ConcurrentHashMap<UUID, BlockPos> POS1_BY_PLAYER = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, BlockPos> POS2_BY_PLAYER = new ConcurrentHashMap<>();

    private SelectionManager() {
    }

    /**
     * A null position removes this corner, so getSelection returns empty for that player until the
     * corner is set again.
     */
    public static void setPos1(UUID playerId, BlockPos pos) {
        if (pos == null) {
            POS1_BY_PLAYER.remove(playerId);
            return;
        }
        // An immutable copy is stored rather than the caller's object, which may be mutable.
        POS1_BY_PLAYER.put(playerId, pos.m_7949_());
    }

    public static void setPos2(UUID playerId, BlockPos pos) {
        if (pos == null) {
            POS2_BY_PLAYER.remove(playerId);
            return;
        }
        POS2_BY_PLAYER.put(playerId, pos.m_7949_());
    }

    public static BlockPos getPos1(UUID playerId) {
        return POS1_BY_PLAYER.get(playerId);
    }

    public static BlockPos getPos2(UUID playerId) {
        return POS2_BY_PLAYER.get(playerId);
    }

    public static Optional<Selection> getSelection(UUID playerId) {
        return Selection.ofNullable(getPos1(playerId), getPos2(playerId));
    }
}
