package org.bukkit.potion;

/** Stand-in for Bukkit's PotionEffectType: the effects the plugin gives. */
public enum PotionEffectType {
    BLINDNESS, GLOWING, MINING_FATIGUE, NAUSEA, POISON, RESISTANCE, SLOWNESS, SPEED, STRENGTH, WEAKNESS, WITHER
}
