package org.bukkit.entity;

/** Stand-in for Bukkit's FallingBlock: whether it hurts entities is kept; it does not fall or land. */
public class FallingBlock extends Entity {
    private boolean hurtEntities;

    public void setHurtEntities(boolean hurtEntities) {
        this.hurtEntities = hurtEntities;
    }

    public boolean canHurtEntities() {
        return hurtEntities;
    }

    /** Landing damage is not simulated. */
    public void setDamagePerBlock(float damage) {
    }

    /** Landing damage is not simulated. */
    public void setMaxDamage(int damage) {
    }

    /** It never lands, so never drops. */
    public void setDropItem(boolean dropItem) {
    }
}
