/*
 * Builds the one channel that carries the selection and placement packets and hands it out for
 * sending. init must run before channel() is used: until then channel() returns null, and the send
 * calls in the wand and the packet handlers would fail. Each packet class supplies its own encode,
 * decode and handle, and each handle is registered to run on the main thread.
 */
package com.lanmemex.structural_tools.network;

import com.lanmemex.structural_tools.network.packet.ExpandSelectionC2SPacket;
import com.lanmemex.structural_tools.network.packet.PlaceProjectionBlocksC2SPacket;
import com.lanmemex.structural_tools.network.packet.SelectionSyncS2CPacket;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both sides must report exactly "1", because the accepted-version checks compare with equals.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static final ResourceLocation CHANNEL_ID = Objects.requireNonNull(ResourceLocation.m_135820_("structural_tools:main"));

    private static SimpleChannel channel;

    private ModNetwork() {}

    public static void init() {
        // Repeated calls keep the first channel and its registrations, so calling init more than
        // once is harmless.
        if (channel != null) {
            return;
        }
        channel = NetworkRegistry.ChannelBuilder
                .named(CHANNEL_ID)
                .networkProtocolVersion(() -> PROTOCOL_VERSION)
                .clientAcceptedVersions(PROTOCOL_VERSION::equals)
                .serverAcceptedVersions(PROTOCOL_VERSION::equals)
                .simpleChannel();

        // Ids follow registration order, 0, 1 and 2, so client and server must register the same
        // classes in the same order for the ids to match.
        int id = 0;
        channel.messageBuilder(SelectionSyncS2CPacket.class, id++)
                .encoder(SelectionSyncS2CPacket::encode)
                .decoder(SelectionSyncS2CPacket::decode)
                .consumerMainThread(SelectionSyncS2CPacket::handle)
                .add();
        channel.messageBuilder(ExpandSelectionC2SPacket.class, id++)
                .encoder(ExpandSelectionC2SPacket::encode)
                .decoder(ExpandSelectionC2SPacket::decode)
                .consumerMainThread(ExpandSelectionC2SPacket::handle)
                .add();
        channel.messageBuilder(PlaceProjectionBlocksC2SPacket.class, id++)
                .encoder(PlaceProjectionBlocksC2SPacket::encode)
                .decoder(PlaceProjectionBlocksC2SPacket::decode)
                .consumerMainThread(PlaceProjectionBlocksC2SPacket::handle)
                .add();
    }

    public static SimpleChannel channel() {
        return channel;
    }
}
