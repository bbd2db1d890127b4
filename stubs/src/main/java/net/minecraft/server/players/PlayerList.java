// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.players;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/**
 * The server's players.
 */
public class PlayerList {

    // placeNewPlayer
    public void m_11261_(Connection connection, ServerPlayer player) {
        // Minecraft's also loads and spawns the player here.
        new ServerGamePacketListenerImpl(connection, player);
    }
}
