// Stand-in for Forge 1.20.1.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

/**
 * The context of the mod being constructed, with its own mod event bus.
 */
public class FMLJavaModLoadingContext {

    private static FMLJavaModLoadingContext current;

    private final EventBus modEventBus = new EventBus();

    // The newest context is the one that get() returns while the loader constructs a mod.
    public FMLJavaModLoadingContext() {
        current = this;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public EventBus getModEventBus() {
        return modEventBus;
    }
}
