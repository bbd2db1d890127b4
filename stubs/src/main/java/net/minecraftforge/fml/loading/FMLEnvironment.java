// Stand-in for Forge 1.20.1.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/**
 * What the game was launched as; the loader sets it before any mod loads.
 */
public class FMLEnvironment {

    public static Dist dist;
}
