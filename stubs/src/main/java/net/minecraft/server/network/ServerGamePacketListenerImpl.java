// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;

/**
 * The server's handler of one player's packets.
 */
public class ServerGamePacketListenerImpl {

    // player
    public ServerPlayer f_9743_;

    public final List<ServerboundCustomPayloadPacket> handledPayloads = new ArrayList<>();

    private final Connection connection;

    /**
     * Minecraft's constructor also takes the server; this one is built from the connection and the
     * player alone.
     */
    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        this.connection = connection;
        this.f_9743_ = player;
        player.f_8906_ = this;
        connection.setListener(packet -> m_7423_((ServerboundCustomPayloadPacket) packet));
    }

    // send
    public void m_9829_(ClientboundCustomPayloadPacket packet) {
        connection.send(packet);
    }

    // handleCustomPayload: vanilla keeps the payloads that reach it.
    public void m_7423_(ServerboundCustomPayloadPacket packet) {
        handledPayloads.add(packet);
    }
}
