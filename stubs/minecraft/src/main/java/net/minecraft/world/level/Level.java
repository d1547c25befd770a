package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for Minecraft's Level: a flat world, solid below GROUND and air above. It keeps and
 * ticks its entities and counts what is done to it (entities added, explosions by power,
 * particles, sounds) in {@link #effects}; it breaks no blocks and simulates nothing.
 */
public abstract class Level {
    public static final int GROUND = 64;

    public final boolean isClientSide = false;
    public final Map<String, Integer> effects = new TreeMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public boolean addFreshEntity(Entity entity) {
        record("entity " + entity.getType());
        return entities.add(entity);
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        record("explosion " + radius);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record("sound " + sound.location());
    }

    /** The ray hits the ground's top face where it first goes below GROUND, or nothing. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        if (from.y < GROUND || to.y >= GROUND) {
            return new BlockHitResult(null, null);
        }
        double t = (from.y - GROUND) / (from.y - to.y);
        BlockPos hit = new BlockPos((int) Math.floor(from.x + t * (to.x - from.x)), GROUND - 1,
            (int) Math.floor(from.z + t * (to.z - from.z)));
        return new BlockHitResult(hit, Direction.UP);
    }

    protected void record(String kind) {
        effects.merge(kind, 1, Integer::sum);
    }

    public enum ExplosionInteraction {
        BLOCK, TNT
    }
}
