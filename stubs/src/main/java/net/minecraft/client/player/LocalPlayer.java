// Stand-in for Minecraft 1.20.1.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

/**
 * The client's own player.
 */
public class LocalPlayer extends Player {

    // connection
    public final ClientPacketListener f_108617_;

    public LocalPlayer(ClientPacketListener connection) {
        this.f_108617_ = connection;
    }

    // tick: none of vanilla's work is needed here.
    public void m_8119_() {
    }
}
