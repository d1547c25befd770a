package org.bukkit.entity;

/** Stand-in for Bukkit's Mob: a living entity that can target another. */
public abstract class Mob extends LivingEntity {
    private LivingEntity target;

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public LivingEntity getTarget() {
        return target;
    }
}
