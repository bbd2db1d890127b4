/*
 * When a player connects, builds a payload on the registration channel naming DTSneak's state
 * packet and hands it to that player's connection. The client mixin scans that payload and enables
 * sending of its state packet.
 */
package page.codeberg.burghest.dtsneak.mixin;

import io.netty.buffer.ByteBufAllocator;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import page.codeberg.burghest.dtsneak.DTSneakMod;

@Mixin(PlayerList.class)
public abstract class PlayerManagerMixin {

    @Inject(
            method = "onPlayerConnect",
            at = @At("RETURN")
    )
    private void sendRegistration(Connection connection, ServerPlayer player, CallbackInfo ci) {
        FriendlyByteBuf data = new FriendlyByteBuf(ByteBufAllocator.DEFAULT.buffer());
        // Writes the identifier text "dtsneak:state" as UTF-8 with no NUL terminator. The client
        // scanner therefore matches it in the final segment it checks after its loop ends.
        data.writeBytes(StandardCharsets.UTF_8.encode(DTSneakMod.PACKET_ID.toString()));
        player.f_8906_.m_9829_(new ClientboundCustomPayloadPacket(DTSneakMod.REGISTRATION_PACKET, data));
    }
}
