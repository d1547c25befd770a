package org.bukkit.entity;

/** Stand-in for Bukkit's Zombie. */
public class Zombie extends Mob {
}
