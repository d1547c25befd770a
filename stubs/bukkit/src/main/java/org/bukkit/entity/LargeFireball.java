package org.bukkit.entity;

/** Stand-in for Bukkit's LargeFireball. */
public class LargeFireball extends Fireball {
}
