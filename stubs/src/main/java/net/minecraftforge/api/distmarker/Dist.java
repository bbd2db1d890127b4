// Stand-in for Forge 1.20.1.
package net.minecraftforge.api.distmarker;

/**
 * A distribution of the game.
 */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
