package org.bukkit.entity;

/** Stand-in for Bukkit's EntityType: each kind with the class that is spawned for it. */
public enum EntityType {
    PLAYER(Player.class), ZOMBIE(Zombie.class), WITHER(Wither.class), ENDER_DRAGON(EnderDragon.class),
    PUFFERFISH(PufferFish.class), TNT(TNTPrimed.class), FIREBALL(LargeFireball.class),
    DRAGON_FIREBALL(DragonFireball.class), POTION(ThrownPotion.class), ITEM(Item.class),
    FALLING_BLOCK(FallingBlock.class), LIGHTNING_BOLT(LightningStrike.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
