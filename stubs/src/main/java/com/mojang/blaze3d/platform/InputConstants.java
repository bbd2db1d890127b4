// Stand-in for Minecraft 1.20.1.
package com.mojang.blaze3d.platform;

/**
 * Input constants.
 */
public class InputConstants {

    /**
     * Kinds of key code.
     */
    public enum Type {
        KEYSYM
    }
}
