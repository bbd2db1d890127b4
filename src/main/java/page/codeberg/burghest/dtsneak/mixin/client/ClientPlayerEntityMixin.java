/*
 * Polls the modifier key at the start of each local player tick. Whenever the key state differs
 * from the last one seen, it sends a state packet, but only if the server registered that packet.
 * The last state is updated even when nothing is sent.
 */
package page.codeberg.burghest.dtsneak.mixin.client;

import io.netty.buffer.ByteBufAllocator;

import java.util.logging.Level;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;

import org.jetbrains.annotations.ApiStatus;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import page.codeberg.burghest.dtsneak.DTSneakMod;
import page.codeberg.burghest.dtsneak.client.ClientPlayNetworkHandlerMixinInterface;
import page.codeberg.burghest.dtsneak.client.DTSneakClientMod;

@Mixin(LocalPlayer.class)
public abstract class ClientPlayerEntityMixin {

    /**
     * The shadowed listener is used to check registration through the client mixin interface and
     * to receive the outgoing packet via m_104955_.
     */
    @Shadow
    @Final
    public ClientPacketListener f_108617_;

    /**
     * The last modifier state seen. It starts false, so an unpressed key on the first tick sends
     * nothing.
     */
    @Unique
    private boolean dtsneak$lastModifying;

    @ApiStatus.Internal
    private ClientPlayerEntityMixin() {
        throw new UnsupportedOperationException("This class cannot be instantiated.");
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void tick(CallbackInfo ci) {
        try {
            boolean modifierPressed = DTSneakClientMod.KEY_BINDING.get().m_90857_();

            // Only notify the server when the modifier state changes
            if (modifierPressed != this.dtsneak$lastModifying) {
                // For example, pressing the key makes the next tick compare true with false and
                // send version 1 with true. Later ticks while the key is held send nothing, and
                // releasing it sends false.
                if (((ClientPlayNetworkHandlerMixinInterface) this.f_108617_).dtsneak$isPacketEnabled()) {
                    FriendlyByteBuf data = new FriendlyByteBuf(ByteBufAllocator.DEFAULT.buffer(2));
                    // The field order must match the server reader: the version first, then the
                    // boolean.
                    data.m_130103_(DTSneakMod.PACKET_VERSION);
                    data.writeBoolean(modifierPressed);
                    this.f_108617_.m_104955_(new ServerboundCustomPayloadPacket(DTSneakMod.PACKET_ID, data));
                }

                // Updated even when sending is disabled, so a state held before registration is
                // only sent once it changes again.
                this.dtsneak$lastModifying = modifierPressed;
            }
        } catch (Exception e) {
            // Errors are logged rather than rethrown, so a failure here does not propagate out of
            // the player tick.
            DTSneakMod.LOGGER.log(Level.SEVERE, "An error occurred in the client player entity mixin", e);
        }
    }
}
