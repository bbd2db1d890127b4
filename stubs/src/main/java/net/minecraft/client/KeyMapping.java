// Stand-in for Minecraft 1.20.1.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * A named key binding in a category of the controls screen.
 */
public class KeyMapping {

    public final String name;
    public final int keyCode;
    public final String category;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    // Presses or releases a key: every given mapping bound to it follows.
    public static void set(Iterable<KeyMapping> mappings, int keyCode, boolean down) {
        for (KeyMapping mapping : mappings) {
            if (mapping.keyCode == keyCode) {
                mapping.down = down;
            }
        }
    }

    // isDown
    public boolean m_90857_() {
        return down;
    }
}
