package page.codeberg.burghest.dtsneak.client;

import org.jetbrains.annotations.ApiStatus;

/**
 * An interface "implemented" on the {@link net.minecraft.client.multiplayer.ClientPacketListener} that allows other
 * classes to determine whether the server supports DTSneak's custom packet.
 */
@ApiStatus.Internal
public interface ClientPlayNetworkHandlerMixinInterface {

    /**
     * True only after the server has registered DTSneak's channel and has not since unregistered
     * it.
     */
    @ApiStatus.Internal
    boolean dtsneak$isPacketEnabled();
}
