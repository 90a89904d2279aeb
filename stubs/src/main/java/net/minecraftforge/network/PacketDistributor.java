// Stand-in for Forge's PacketDistributor, not Forge's code: whom a server message goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    private PacketDistributor() {
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(input.get());
    }

    public record PacketTarget(Object target) {
    }
}
