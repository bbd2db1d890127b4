/*
 * Registers DTSneak's modifier key mapping when Forge fires the key mapping registration event on
 * the mod bus.
 */
package page.codeberg.burghest.dtsneak.forge.client;

import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import page.codeberg.burghest.dtsneak.client.DTSneakClientMod;

public final class DTSneakClientEventListener {

    /**
     * This is an instance method because the listener is registered as an object rather than as a
     * class.
     */
    @SubscribeEvent
    public void registerBindings(RegisterKeyMappingsEvent event) {
        event.register(DTSneakClientMod.KEY_BINDING.get());
    }
}
