// Stand-in for Forge 1.20.1.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method of a registered listener that receives the events of its one parameter's type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {
}
