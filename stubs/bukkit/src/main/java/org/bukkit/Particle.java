package org.bukkit;

/** Stand-in for Bukkit's Particle: the particles the plugin spawns, each with the type of data it takes. */
public enum Particle {
    CAMPFIRE_COSY_SMOKE, COMPOSTER, DRAGON_BREATH, ELECTRIC_SPARK, ENTITY_EFFECT(Color.class), EXPLOSION_EMITTER, FLAME,
    FLASH, HAPPY_VILLAGER, LARGE_SMOKE, LAVA;

    private final Class<?> dataType;

    Particle() {
        this(Void.class);
    }

    Particle(Class<?> dataType) {
        this.dataType = dataType;
    }

    public Class<?> getDataType() {
        return dataType;
    }
}
