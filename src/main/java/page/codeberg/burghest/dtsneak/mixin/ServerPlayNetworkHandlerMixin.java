/*
 * Intercepts custom payloads arriving at the server for a player. A DTSneak state packet is read
 * as a version followed by a boolean. When the version matches, the boolean becomes the player's
 * modifier flag, which the entity and player mixins then consult.
 */
package page.codeberg.burghest.dtsneak.mixin;

import java.util.logging.Level;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.jetbrains.annotations.ApiStatus;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import page.codeberg.burghest.dtsneak.DTSneakMod;
import page.codeberg.burghest.dtsneak.EntityMixinInterface;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerPlayNetworkHandlerMixin {

    /**
     * The shadowed ServerPlayer whose flag is set. Casting it to EntityMixinInterface relies on
     * the entity mixin adding that interface to every Entity.
     */
    @Shadow
    public ServerPlayer f_9743_;

    @ApiStatus.Internal
    private ServerPlayNetworkHandlerMixin() {
        throw new UnsupportedOperationException("This class cannot be instantiated.");
    }

    @Inject(
            method = "onCustomPayload",
            at = @At("HEAD"),
            cancellable = true
    )
    public void onCustomPayload(ServerboundCustomPayloadPacket packet, CallbackInfo ci) {
        try {
            if (packet.m_179589_().equals(DTSneakMod.PACKET_ID)) {
                FriendlyByteBuf payload = packet.m_179590_();
                // This retain and the release in the finally block balance the reference count,
                // keeping the buffer referenced while it is read.
                payload.retain();

                try {
                    long version = payload.m_130258_();

                    // Only version 1 is accepted. For any other version the boolean is left unread
                    // and the flag keeps its previous value.
                    if (version == DTSneakMod.PACKET_VERSION) {
                        ((EntityMixinInterface) this.f_9743_).dtsneak$setModifierPressed(payload.readBoolean());
                    } else {
                        DTSneakMod.LOGGER.warning(() -> String.format(
                                "Received DTSneak state packet with invalid version (%s).",
                                version
                        ));
                    }
                } finally {
                    payload.release();
                }

                // Cancels vanilla handling for DTSneak packets only. If reading throws, this line
                // is skipped and vanilla handling still runs.
                ci.cancel();
            }
        } catch (Exception e) {
            // Failures are logged rather than rethrown, so an error in this hook does not
            // propagate out of the packet handler.
            DTSneakMod.LOGGER.log(Level.SEVERE, "An error occurred in the server custom payload mixin", e);
        }
    }
}
