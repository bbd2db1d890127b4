// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/**
 * A player as the server holds it.
 */
public class ServerPlayer extends Player {

    // connection
    public ServerGamePacketListenerImpl f_8906_;
}
