package org.bukkit.entity;

/** Stand-in for Bukkit's PufferFish. */
public class PufferFish extends Mob {
    private int puffState;

    public void setPuffState(int puffState) {
        this.puffState = puffState;
    }

    public int getPuffState() {
        return puffState;
    }
}
