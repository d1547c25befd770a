package org.bukkit;

/** Stand-in for Bukkit's Particle: the particles the plugin spawns. */
public enum Particle {
    CAMPFIRE_COSY_SMOKE, COMPOSTER, DRAGON_BREATH, ELECTRIC_SPARK, ENTITY_EFFECT, EXPLOSION_EMITTER, FLAME, FLASH,
    HAPPY_VILLAGER, LARGE_SMOKE, LAVA
}
