// Stand-in for Forge's NetworkRegistry, not Forge's code: builds a channel, refused unless both
// sides accept its protocol version.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static final class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        public SimpleChannel simpleChannel() {
            String v = version.get();
            // Tests its own version against both predicates at build time and throws; Forge keeps
            // the predicates and tests the remote version on connecting.
            if (!clientAccepted.test(v) || !serverAccepted.test(v)) {
                throw new IllegalStateException("Channel " + name + " refuses its own version " + v);
            }
            return new SimpleChannel(name);
        }
    }
}
