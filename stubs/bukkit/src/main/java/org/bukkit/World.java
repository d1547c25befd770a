/*
 * Each spawn helper builds the entity through its no-argument constructor in spawn, so it is
 * counted as "entity " plus its type. Explosions are counted by power alone.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's World: flat, solid below GROUND and air above. It keeps its entities and
 * counts what is done to it (entities spawned, explosions by power, lightning, particles, sounds)
 * in {@link #effects}; it breaks no blocks and simulates nothing.
 */
public class World {
    public static final int GROUND = 64;

    public final Map<String, Integer> effects = new TreeMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Server server;

    public World(Server server) {
        this.server = server;
    }

    public Server getServer() {
        return server;
    }

    public void record(String kind) {
        effects.merge(kind, 1, Integer::sum);
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            entity.teleport(location);
            entities.add(entity);
            record("entity " + entity.getType());
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type, e);
        }
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type.getEntityClass());
    }

    /**
     * The item stack is ignored, so the drop is a bare Item, unlike Bukkit, where the dropped
     * entity carries the stack.
     */
    public Item dropItem(Location location, ItemStack item) {
        return spawn(location, Item.class);
    }

    public FallingBlock spawnFallingBlock(Location location, BlockData data) {
        return spawn(location, FallingBlock.class);
    }

    public LightningStrike strikeLightning(Location location) {
        return spawn(location, LightningStrike.class);
    }

    /**
     * setFire and breakBlocks are ignored and true is always returned, whereas Bukkit returns
     * false when the explosion is cancelled.
     */
    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        record("explosion " + power);
        return true;
    }

    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, null);
    }

    /** As a 1.21.1 server does, refuses a particle whose data is missing or of another type than it takes. */
    public <T> void spawnParticle(Particle particle, Location location, int count,
                                  double offsetX, double offsetY, double offsetZ, double extra, T data) {
        if (particle.getDataType() != Void.class && data == null) {
            throw new IllegalArgumentException("missing required data " + particle.getDataType());
        }
        if (data != null && !particle.getDataType().isInstance(data)) {
            throw new IllegalArgumentException(particle + " takes " + particle.getDataType() + ", not " + data.getClass());
        }
        record("particle " + particle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        record("sound " + sound);
    }

    /** The valid entities, this world's and the players'. */
    public List<Entity> getEntities() {
        return entities.stream().filter(Entity::isValid).toList();
    }

    /** The valid entities within the given half-extents of the location. */
    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return getEntities().stream().filter(entity -> {
            Location at = entity.getLocation();
            return Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                && Math.abs(at.getZ() - location.getZ()) <= z;
        }).toList();
    }

    public int getHighestBlockYAt(int x, int z) {
        return GROUND - 1;
    }

    public int getHighestBlockYAt(Location location) {
        return GROUND - 1;
    }

    public Block getBlockAt(Location location) {
        return new Block(location.getBlockY() < GROUND ? Material.STONE : Material.AIR);
    }
}
