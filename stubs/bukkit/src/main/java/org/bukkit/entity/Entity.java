package org.bukkit.entity;

import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.util.Vector;

/** Stand-in for Bukkit's Entity: where it is and its name; no physics. */
public abstract class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private String customName;
    private boolean valid = true;

    public EntityType getType() {
        return Arrays.stream(EntityType.values()).filter(type -> type.getEntityClass() == getClass()).findFirst().orElseThrow();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Server getServer() {
        return getWorld().getServer();
    }

    /** Motion is not simulated. */
    public void setVelocity(Vector velocity) {
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getCustomName() {
        return customName;
    }

    /** Only shows the name above the entity. */
    public void setCustomNameVisible(boolean visible) {
    }

    /** Fall damage is not simulated; the main's "fall" line fires it as an event instead. */
    public void setFallDistance(float distance) {
    }

    public boolean isValid() {
        return valid;
    }

    public void remove() {
        valid = false;
    }
}
