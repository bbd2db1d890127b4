/*
 * Holds the modifier key mapping for the client code. The memoizing supplier builds the mapping
 * lazily on the first get. The Forge listener that registers it and the local player mixin that
 * polls it every tick therefore both receive the same instance.
 */
package page.codeberg.burghest.dtsneak.client;

import static page.codeberg.burghest.dtsneak.DTSneakMod.MOD_ID;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.jetbrains.annotations.ApiStatus;

/**
 * Client-specific constants for DTSneak.
 */
@ApiStatus.Internal
public final class DTSneakClientMod {

    /**
     * DTSneak's modifier key binding.
     */
    @ApiStatus.Internal
    public static final Supplier<KeyMapping> KEY_BINDING = Suppliers.memoize(() -> new KeyMapping(
            "key." + MOD_ID + ".modifier",
            InputConstants.Type.KEYSYM,
            280,
            "key.categories.gameplay"
    ));

    /**
     * Throws on any attempt to construct this constants holder, including reflective calls to the
     * private constructor.
     */
    @ApiStatus.Internal
    private DTSneakClientMod() {
        throw new UnsupportedOperationException("This class cannot be instantiated.");
    }
}
