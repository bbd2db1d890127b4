// Stand-in for Minecraft 1.20.1.
package net.minecraft.network;

import java.util.function.Consumer;

/**
 * One end of a connection; in single player a packet sent at one end is handled at the other at once.
 */
public class Connection {

    private Connection peer;
    private Consumer<Object> listener;

    // Makes the other end of this connection.
    public Connection connectLocal() {
        Connection other = new Connection();
        other.peer = this;
        this.peer = other;
        return other;
    }

    // Sets the handler of what reaches this end.
    public void setListener(Consumer<Object> listener) {
        this.listener = listener;
    }

    public void send(Object packet) {
        peer.listener.accept(packet);
    }
}
