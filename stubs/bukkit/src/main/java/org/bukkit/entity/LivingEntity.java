package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Stand-in for Bukkit's LivingEntity: health, potion effects and equipment. Of the effects only
 * wither at amplifier 5 or more hurts, by one health each tick; at no health the entity dies.
 */
public abstract class LivingEntity extends Entity {
    private final List<PotionEffect> effects = new ArrayList<>();
    private final EntityEquipment equipment = new EntityEquipment();
    private double health = 20;
    private double maxHealth = 20;

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        return effects.add(effect);
    }

    public List<PotionEffect> getActivePotionEffects() {
        return effects;
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public void tick() {
        if (effects.stream().anyMatch(effect -> effect.getType() == PotionEffectType.WITHER && effect.getAmplifier() >= 5)) {
            health -= 1;
        }
        if (health <= 0) {
            die();
        }
    }

    protected void die() {
        remove();
    }
}
