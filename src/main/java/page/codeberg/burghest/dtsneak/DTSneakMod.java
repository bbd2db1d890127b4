package page.codeberg.burghest.dtsneak;

import java.util.logging.Logger;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.ApiStatus;

/**
 * Utility mod-wide constants.
 */
@ApiStatus.Internal
public final class DTSneakMod {

    /**
     * Packet on the registration channel transmitted by Minecraft when registering packet types.
     */
    @ApiStatus.Internal
    public static final ResourceLocation REGISTRATION_PACKET = new ResourceLocation("minecraft", "register");

    /**
     * Packet on the registration channel transmitted by Minecraft when unregistering packet types.
     */
    @ApiStatus.Internal
    public static final ResourceLocation UNREGISTRATION_PACKET = new ResourceLocation("minecraft", "unregister");

    /**
     * The mod's logger.
     */
    @ApiStatus.Internal
    public static final Logger LOGGER = Logger.getLogger(DTSneakMod.class.getName());

    /**
     * The mod ID for DTSneak.
     */
    @ApiStatus.Internal
    public static final String MOD_ID = "dtsneak";

    /**
     * The packet ID for the DTSneak state packet.
     */
    @ApiStatus.Internal
    public static final ResourceLocation PACKET_ID = new ResourceLocation(MOD_ID, "state");

    /**
     * The current DTSneak state packet version.
     */
    @ApiStatus.Internal
    public static final long PACKET_VERSION = 1;

    /**
     * Holds only static constants. Throwing here means even reflective instantiation fails instead
     * of yielding an instance.
     */
    @ApiStatus.Internal
    private DTSneakMod() {
        throw new UnsupportedOperationException("This class cannot be instantiated.");
    }
}
