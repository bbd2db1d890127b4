/*
 * Tracks, for each client connection, whether the server has registered DTSneak's state packet.
 * Register and unregister payloads are scanned as NUL-separated identifiers, and a match turns the
 * flag on or off. The local player mixin checks this flag before sending its state.
 */
package page.codeberg.burghest.dtsneak.mixin.client;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.ApiStatus;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import page.codeberg.burghest.dtsneak.DTSneakMod;
import page.codeberg.burghest.dtsneak.client.ClientPlayNetworkHandlerMixinInterface;

@Mixin(ClientPacketListener.class)
public abstract class ClientPlayNetworkHandlerMixin implements ClientPlayNetworkHandlerMixinInterface {

    /**
     * Starts false for each listener, so nothing is sent until a register payload naming the
     * packet arrives.
     */
    @Unique
    private boolean dtsneak$packetEnabled;

    @ApiStatus.Internal
    private ClientPlayNetworkHandlerMixin() {
        throw new UnsupportedOperationException("This class cannot be instantiated.");
    }

    @Override
    public boolean dtsneak$isPacketEnabled() {
        return this.dtsneak$packetEnabled;
    }

    /**
     * Checks whether the NUL-separated list of channel identifiers in the buffer contains DTSneak's packet ID.
     */
    @Unique
    private boolean dtsneak$bufferContainsPacketId(FriendlyByteBuf data) {
        ByteArrayOutputStream stringBytes = new ByteArrayOutputStream();

        // Collects bytes until a NUL and then compares the collected text. For example, the bytes
        // "a:b", NUL, "dtsneak:state" check "a:b" inside the loop and "dtsneak:state" after it.
        while (data.isReadable()) {
            byte nextByte = data.readByte();

            if (nextByte == 0) {
                // If constructing the identifier throws, the exception reaches the catch in
                // handleRegistrations and is logged, and the flag is left unchanged.
                ResourceLocation identifier = new ResourceLocation(stringBytes.toString(StandardCharsets.UTF_8));

                if (identifier.equals(DTSneakMod.PACKET_ID)) {
                    return true;
                }

                // Clears the collected bytes so the next identifier starts fresh.
                stringBytes.reset();
            } else {
                stringBytes.write(nextByte);
            }
        }

        // The last identifier has no trailing NUL, so it is checked here. A single-identifier
        // payload, such as the one the server mixin sends, can only match at this point.
        ResourceLocation identifier = new ResourceLocation(stringBytes.toString(StandardCharsets.UTF_8));

        return identifier.equals(DTSneakMod.PACKET_ID);
    }

    /**
     * The injector is not cancellable, so vanilla still handles these payloads. An order of 500
     * runs it ahead of injectors left at the default order.
     */
    @Inject(
            method = "onCustomPayload",
            at = @At("HEAD"),
            order = 500
    )
    public void handleRegistrations(ClientboundCustomPayloadPacket packet, CallbackInfo ci) {
        try {
            if (packet.m_132042_().equals(DTSneakMod.REGISTRATION_PACKET)) {
                FriendlyByteBuf data = packet.m_132045_();
                // This retain and the release in the finally block keep the buffer referenced
                // during the scan.
                data.retain();

                try {
                    if (dtsneak$bufferContainsPacketId(data)) {
                        this.dtsneak$packetEnabled = true;
                    }
                } finally {
                    data.release();
                }
            } else if (packet.m_132042_().equals(DTSneakMod.UNREGISTRATION_PACKET)) {
                FriendlyByteBuf data = packet.m_132045_();
                data.retain();

                try {
                    if (dtsneak$bufferContainsPacketId(data)) {
                        // An unregister payload clears the flag only when it names DTSneak's
                        // packet; unrelated unregistrations leave the flag set.
                        this.dtsneak$packetEnabled = false;
                    }
                } finally {
                    data.release();
                }
            }
        } catch (Exception e) {
            DTSneakMod.LOGGER.log(Level.SEVERE, "An error occurred in the client custom payload mixin", e);
        }
    }
}
