// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity;

/**
 * Anything in the world: here only its shift key and what it rides.
 */
public class Entity {

    private boolean shiftKeyDown;
    private Entity vehicle;

    // isShiftKeyDown
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
    }

    public void stopRiding() {
        this.vehicle = null;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }
}
