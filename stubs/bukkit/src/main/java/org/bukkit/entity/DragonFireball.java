package org.bukkit.entity;

/** Stand-in for Bukkit's DragonFireball. */
public class DragonFireball extends Fireball {
}
