// Stand-in for Minecraft's Entity, not the game's code: something in a level with a position,
// a look vector and a shift key.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final UUID uuid;
    private final Level level;
    public Vec3 position = new Vec3(0, 0, 0);
    public Vec3 look = new Vec3(0, 0, 1);
    public boolean shiftDown;

    protected Entity(UUID uuid, Level level) {
        this.uuid = uuid;
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20275_(double x, double y, double z) {
        double dx = position.f_82479_ - x;
        double dy = position.f_82480_ - y;
        double dz = position.f_82481_ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 m_20154_() {
        // Normalises a stored vector, so a zero look gives NaN components; the game derives the
        // look from rotation and never does this.
        double length = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82480_ * look.f_82480_ + look.f_82481_ * look.f_82481_);
        return new Vec3(look.f_82479_ / length, look.f_82480_ / length, look.f_82481_ / length);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(position.f_82479_), (int) Math.floor(position.f_82480_), (int) Math.floor(position.f_82481_));
    }

    public boolean m_6144_() {
        return shiftDown;
    }
}
