package org.bukkit.entity;

import org.bukkit.util.Vector;

/** Stand-in for Bukkit's Fireball: its explosion's yield and fire as set; it does not fly. */
public abstract class Fireball extends Entity {
    private float yield = 1;
    private boolean incendiary;

    /** Flight is not simulated. */
    public void setDirection(Vector direction) {
    }

    public void setYield(float yield) {
        this.yield = yield;
    }

    public float getYield() {
        return yield;
    }

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }

    public boolean isIncendiary() {
        return incendiary;
    }
}
