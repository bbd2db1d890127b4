/*
 * Forge entry point for the mod ID. Its constructor wires the client key mapping listener onto the
 * mod event bus.
 */
package page.codeberg.burghest.dtsneak.forge;

import static page.codeberg.burghest.dtsneak.DTSneakMod.MOD_ID;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import page.codeberg.burghest.dtsneak.forge.client.DTSneakClientEventListener;

@Mod(MOD_ID)
public final class DTSneakForgeMod {

    public DTSneakForgeMod() {
        // This is skipped outside a client distribution, so the key mapping is only registered on
        // clients.
        if (FMLEnvironment.dist.isClient()) {
            FMLJavaModLoadingContext.get().getModEventBus().register(new DTSneakClientEventListener());
        }
    }
}
