// Stand-in for Forge 1.20.1.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;

/**
 * Posted on a client's mod bus: mods add their key mappings to the options.
 */
public class RegisterKeyMappingsEvent {

    private final List<KeyMapping> keyMappings;

    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) {
        this.keyMappings = keyMappings;
    }

    public void register(KeyMapping mapping) {
        keyMappings.add(mapping);
    }
}
