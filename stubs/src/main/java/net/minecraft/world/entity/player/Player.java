// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

/**
 * A player entity.
 */
public class Player extends Entity {

    /**
     * wantsToStopRiding: a player wants to stop riding while it sneaks.
     */
    protected boolean m_36342_() {
        return m_6144_();
    }

    /**
     * The riding check of each server tick: a passenger that wants to stop riding dismounts.
     */
    public void rideTick() {
        if (isPassenger() && m_36342_()) {
            stopRiding();
        }
    }
}
