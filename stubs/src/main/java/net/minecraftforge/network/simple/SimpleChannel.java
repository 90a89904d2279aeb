// Stand-in for Forge's SimpleChannel, not Forge's code: each message crosses as bytes, its id as
// a VarInt and then its encoder's output; the other side reads the id, decodes and calls the
// consumer at once. The client's messages reach the server's player, the server's the client.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Game;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (!(target.target() instanceof ServerPlayer)) {
            throw new IllegalArgumentException("No player to send to on " + name);
        }
        deliver(encode(message), null);
    }

    public <M> void sendToServer(M message) {
        deliver(encode(message), Game.serverPlayer());
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        MessageBuilder<M> builder = (MessageBuilder<M>) byType.get(message.getClass());
        if (builder == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(builder.id);
        builder.encoder.accept(message, buf);
        return buf;
    }

    private void deliver(FriendlyByteBuf buf, ServerPlayer sender) {
        // Reads back the id just written and decodes from the same buffer in-process; Forge sends
        // the bytes over the connection and decodes them on the receiving side's network thread.
        read(byId.get(buf.m_130242_()), buf, new NetworkEvent.Context(sender));
    }

    private static <M> void read(MessageBuilder<M> builder, FriendlyByteBuf buf, NetworkEvent.Context context) {
        M message = builder.decoder.apply(buf);
        // Calls the consumer at once on the sending thread and leaves packetHandled false; Forge's
        // consumerMainThread queues it on the main thread and marks the packet handled.
        builder.consumer.accept(message, () -> context);
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (channel.byId.putIfAbsent(id, this) != null) {
                throw new IllegalStateException("Duplicate message id " + id + " on " + channel.name);
            }
            channel.byType.put(type, this);
        }
    }
}
