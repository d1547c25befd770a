package org.bukkit.entity;

/** Stand-in for Bukkit's LightningStrike. */
public class LightningStrike extends Entity {
}
