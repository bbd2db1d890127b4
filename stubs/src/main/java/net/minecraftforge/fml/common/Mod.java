// Stand-in for Forge 1.20.1.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a mod's main class, which the loader constructs; the value is the mod ID.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
}
