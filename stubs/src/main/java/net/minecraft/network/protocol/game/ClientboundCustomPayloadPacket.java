// Stand-in for Minecraft 1.20.1.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * A payload on a named channel.
 */
public class ClientboundCustomPayloadPacket {

    private final ResourceLocation identifier;
    private final FriendlyByteBuf data;

    /**
     * Minecraft's constructor also rejects data over 1048576 bytes; this one accepts any size.
     */
    public ClientboundCustomPayloadPacket(ResourceLocation identifier, FriendlyByteBuf data) {
        this.identifier = identifier;
        this.data = data;
    }

    public ResourceLocation m_132042_() {
        return identifier;
    }

    public FriendlyByteBuf m_132045_() {
        return data;
    }
}
