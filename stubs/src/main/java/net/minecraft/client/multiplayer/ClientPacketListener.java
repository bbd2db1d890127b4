// Stand-in for Minecraft 1.20.1.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;

/**
 * The client's handler of the server's packets.
 */
public class ClientPacketListener {

    public final List<ClientboundCustomPayloadPacket> handledPayloads = new ArrayList<>();

    private final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
        connection.setListener(packet -> m_7413_((ClientboundCustomPayloadPacket) packet));
    }

    // send
    public void m_104955_(ServerboundCustomPayloadPacket packet) {
        connection.send(packet);
    }

    // handleCustomPayload: vanilla keeps the payloads that reach it.
    public void m_7413_(ClientboundCustomPayloadPacket packet) {
        handledPayloads.add(packet);
    }
}
