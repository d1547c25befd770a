package org.bukkit.entity;

/** Stand-in for Bukkit's TNTPrimed: its fuse is kept, not counted down. */
public class TNTPrimed extends Entity {
    private int fuseTicks = 80;

    public void setFuseTicks(int fuseTicks) {
        this.fuseTicks = fuseTicks;
    }

    public int getFuseTicks() {
        return fuseTicks;
    }
}
