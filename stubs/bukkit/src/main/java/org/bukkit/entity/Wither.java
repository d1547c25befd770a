package org.bukkit.entity;

/** Stand-in for Bukkit's Wither. */
public class Wither extends Mob {
}
