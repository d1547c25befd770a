package org.bukkit.entity;

/** Stand-in for Bukkit's EnderDragon. */
public class EnderDragon extends Mob {
}
