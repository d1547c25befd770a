package com.ralvolix;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Registered on the game bus as an instance, because its subscriber methods are not static.
 */
public class FishingRodHandler {

    /**
     * Strike steps waiting for their tick. A TickTask told to the server would run at its first
     * spare moment, whatever tick it names, so they are run from the server's tick instead.
     */
    private static final List<TickTask> SCHEDULED = new ArrayList<>();

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        for (TickTask task : List.copyOf(SCHEDULED)) {
            if (task.getTick() < event.getServer().getTickCount() && SCHEDULED.remove(task)) {
                task.run();
            }
        }
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        SCHEDULED.clear();
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack itemStack = event.getItemStack();
        Level level = event.getLevel();

        // Check if it's a fishing rod
        if (itemStack.getItem() != Items.FISHING_ROD) {
            return;
        }

        // Check if the fishing rod has our custom NBT tag
        if (!itemStack.has(DataComponents.CUSTOM_DATA)) {
            return;
        }

        // The custom data is copied into a tag for reading. A rod without the "ralvoLix" key
        // is left to fish normally.
        CompoundTag customData = itemStack.get(DataComponents.CUSTOM_DATA).copyTag();
        if (!customData.contains("ralvoLix")) {
            return;
        }

        // Get the strike type from NBT
        String strikeType = customData.getString("ralvoLix");

        // Server-side execution
        if (!level.isClientSide) {
            if (DebugManager.isDevMode(player)) {
                player.sendSystemMessage(Component.literal("§7[DEBUG] Fishing rod right-clicked - Strike type: " + strikeType));
            }
            DebugManager.logToConsole("Player " + player.getName().getString() + " used " + strikeType + " strike rod");

            // A null target means the ray hit no block within 100 blocks. In that case the rod is
            // kept and nothing fires.
            BlockPos targetPos = findGroundTarget(level, player);

            if (targetPos != null) {
                if (DebugManager.isDevMode(player)) {
                    player.sendSystemMessage(Component.literal("§7[DEBUG] Target found at: " + targetPos.toShortString()));
                }

                // Execute the strike based on type using dedicated methods
                if (strikeType.equals("tnt")) {
                    executeTNTStrike((ServerLevel) level, targetPos, player);
                } else if (strikeType.equals("lightning")) {
                    executeStabShot((ServerLevel) level, targetPos, player);
                } else if (strikeType.equals("death")) {
                    executeDeathStrike((ServerLevel) level, targetPos, player);
                }

                // Consume (damage) the fishing rod by a large amount to ensure it breaks
                itemStack.hurtAndBreak(999, player, EquipmentSlot.MAINHAND);

                if (DebugManager.isDevMode(player)) {
                    player.sendSystemMessage(Component.literal("§7[DEBUG] Fishing rod consumed"));
                }
            } else {
                if (DebugManager.isDevMode(player)) {
                    player.sendSystemMessage(Component.literal("§c[DEBUG] No target found - raycast failed"));
                }
            }

            // Cancel the event to prevent normal fishing behavior
            event.setCanceled(true);
        }
    }

    /**
     * Finds ground/terrain at the player's looking direction
     * Returns the block position next to the block the player is looking at
     */
    private BlockPos findGroundTarget(Level level, Player player) {
        // Get player's eye position and look direction
        Vec3 eyePos = player.getEyePosition(1.0F);
        // Unit vector, so scaling by 100 gives a 100-block ray.
        Vec3 lookVec = player.getLookAngle();

        // Extend the ray far in the look direction (100 blocks max)
        Vec3 endVec = eyePos.add(lookVec.scale(100.0));

        // Debug: Show raycast start
        if (DebugManager.isDevMode(player)) {
            player.sendSystemMessage(Component.literal("§7[DEBUG] Raycasting from " +
                String.format("(%.1f, %.1f, %.1f)", eyePos.x, eyePos.y, eyePos.z)));
        }

        // Raycast to find the block the player is looking at
        BlockHitResult result = level.clip(new ClipContext(
            eyePos,
            endVec,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            player
        ));

        // If we hit a block, return its position
        if (result.getType() == HitResult.Type.BLOCK) {
            BlockPos hitPos = result.getBlockPos();
            // Return the position adjacent to the hit face
            return hitPos.relative(result.getDirection());
        }

        return null; // Didn't hit anything
    }

    /**
     * Static wrapper for TNT strike
     */
    public static void executeTNTStrikeStatic(ServerLevel level, BlockPos targetPos, Player player) {
        executeTNTStrike(level, targetPos, player);
    }

    /**
     * Executes a TNT rain - rings of TNT falling from the sky, detonated together after 8 seconds
     */
    private static void executeTNTStrike(ServerLevel level, BlockPos targetPos, Player player) {
        DebugManager.logToConsole("Executing TNT RAIN - Rings of falling TNT at " + targetPos.toShortString());

        if (DebugManager.isDevMode(player)) {
            player.sendSystemMessage(Component.literal("§7[DEBUG] executeTNTStrike() called - TNT rain initiated"));
        }

        // 8 rings, increasing outward
        int numRings = 8;
        // The drop height comes from the player's height, not the target's, so aiming at low
        // ground from a cliff drops from higher above the target.
        int dropHeight = (int) player.getY() + 50; // Start from 50 blocks above player

        // Fixed 8 second timer (160 ticks = 8 seconds at 20 ticks/second)
        int detonationDelay = 160;

        // Store all TNT entities for synchronized detonation
        List<PrimedTnt> tntEntities = new ArrayList<>();

        // Spawn TNT in concentric rings
        for (int ring = 0; ring < numRings; ring++) {
            // Ring radii are 0, 7, 14, ... 49 blocks.
            double radius = ring * 7.0; // Each ring expands by 7 blocks

            // Inner ring (ring 0) has just 1 center TNT, others scale based on circumference
            int tntPerRing;
            if (ring == 0) {
                tntPerRing = 1; // Single TNT at center
            } else {
                // More TNT for larger circumferences - spacing of 1 block between each TNT
                tntPerRing = (int) Math.max(8, Math.ceil(2 * Math.PI * radius / 1.0));
            }

            for (int i = 0; i < tntPerRing; i++) {
                double angle = 2 * Math.PI * i / tntPerRing;

                // Calculate position on the ring (or center for ring 0)
                double targetX = Math.cos(angle) * radius;
                double targetZ = Math.sin(angle) * radius;

                // Every TNT spawns at the same point above the target. The rings form only from
                // each one's outward starting speed.
                Vec3 centerPos = new Vec3(
                    targetPos.getX() + 0.5,
                    dropHeight,
                    targetPos.getZ() + 0.5
                );

                // Create NON-EXPLODING TNT at this position
                StrongerTnt tnt = new StrongerTnt(level, centerPos.x, centerPos.y, centerPos.z);
                tnt.setFuse(999999); // Very long fuse - we'll trigger it manually
                tnt.setPreventAutoExplosion(true); // Prevent automatic explosion

                // Calculate velocity toward the target ring
                double horizontalSpeed = 0.03; // EXTREMELY small multiplier for horizontal velocity

                // Speed grows with the ring's radius, so the outer rings spread furthest. At ring
                // 7 the start speed is 49 × 0.03 = 1.47 blocks per tick.
                double velX = targetX * horizontalSpeed;
                double velZ = targetZ * horizontalSpeed;

                // Set initial horizontal velocity
                tnt.setDeltaMovement(velX, 0, velZ);

                // Add to level and track it
                level.addFreshEntity(tnt);
                tntEntities.add(tnt);
            }
        }

        int tntCount = tntEntities.size();

        if (DebugManager.isDevMode(player)) {
            player.sendSystemMessage(Component.literal("§c[DEBUG] TNT RAIN: " + tntCount + " TNT bombs deployed"));
            player.sendSystemMessage(Component.literal("§c[DEBUG] " + numRings + " rings of TNT spawned"));
            player.sendSystemMessage(Component.literal("§c[DEBUG] INCOMING BOMBARDMENT!"));
        }

        // Schedule synchronized detonation after 8 seconds, on a daemon timer that ends once it fires
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                level.getServer().execute(() -> {
                    DebugManager.logToConsole("DETONATION TRIGGERED - Processing " + tntEntities.size() + " TNT entities");

                    if (DebugManager.isDevMode(player)) {
                        player.sendSystemMessage(Component.literal("§c[DEBUG] SYNCHRONIZED DETONATION! Processing " + tntEntities.size() + " TNT"));
                    }

                    List<Vec3> explosionPositions = new ArrayList<>();

                    // Collect all TNT positions before explosions
                    for (PrimedTnt tnt : tntEntities) {
                        // Only track TNT that's still alive in the world
                        if (!tnt.isRemoved()) {
                            // Each position is recorded before its TNT is discarded, because the
                            // coordinates are needed after the entity is gone.
                            explosionPositions.add(new Vec3(tnt.getX(), tnt.getY(0.0625), tnt.getZ()));
                            tnt.discard(); // Remove not-yet-exploded original TNT
                        }
                    }

                    DebugManager.logToConsole("Creating " + explosionPositions.size() + " synchronized explosions");

                    // Create synchronized explosions at recorded positions
                    for (Vec3 pos : explosionPositions) {
                        level.explode(null, pos.x, pos.y, pos.z, 6.0F, Level.ExplosionInteraction.BLOCK);
                    }
                });
            }
        }, detonationDelay * 50);

        // Logged as soon as the detonation is scheduled, about 8 seconds before the explosions
        // happen.
        DebugManager.logToConsole("TNT RAIN bombardment completed - " + tntCount + " TNT bombs deployed in " + numRings + " rings");
    }

    /**
     * Static wrapper for the Stab Shot, the "lightning" strike type
     */
    public static void executeLightningStrikeStatic(ServerLevel level, BlockPos targetPos, Player player) {
        executeStabShot(level, targetPos, player);
    }

    /**
     * Executes a Stab Shot - Vertical column of explosions from deep underground to the sky
     */
    private static void executeStabShot(ServerLevel level, BlockPos targetPos, Player player) {
        DebugManager.logToConsole("Executing STAB SHOT - Vertical TNT drill from bedrock at " + targetPos.toShortString());

        if (DebugManager.isDevMode(player)) {
            player.sendSystemMessage(Component.literal("§7[DEBUG] executeStabShot() called - Vertical TNT drill"));
        }

        int tntCount = 0;

        // Start from deep underground (Y=-60, typical bedrock level in Overworld)
        int minY = -60; // Deep underground
        int maxY = 200; // Sky

        if (DebugManager.isDevMode(player)) {
            player.sendSystemMessage(Component.literal("§7[DEBUG] Drilling from Y=" + minY + " to Y=" + maxY));
        }

        // Explode every block along the vertical column, one batch per tick
        int batchSize = 50; // Process in batches to avoid lag
        int delay = 0;

        // With minY −60, maxY 200 and batches of 50, there are six batches starting at −60, −10,
        // 40, 90, 140 and 190. They run on ticks +0 to +5.
        for (int startY = minY; startY <= maxY; startY += batchSize) {
            final int finalStartY = startY;

            SCHEDULED.add(new TickTask(
                level.getServer().getTickCount() + delay,
                () -> {
                    // The upper bound is capped at maxY + 1, so the last batch covers only Y
                    // 190–200.
                    for (int y = finalStartY; y < Math.min(finalStartY + batchSize, maxY + 1); y++) {
                        BlockPos drillPos = new BlockPos(targetPos.getX(), y, targetPos.getZ());
                        Vec3 spawnPos = Vec3.atCenterOf(drillPos);

                        // Bedrock level (Y -65 to 1) gets 12 power explosion, the rest 7 power
                        if (y >= -65 && y <= 1) {
                            level.explode(null, spawnPos.x, spawnPos.y, spawnPos.z, 12.0F, Level.ExplosionInteraction.TNT);
                        } else {
                            level.explode(null, spawnPos.x, spawnPos.y, spawnPos.z, 7.0F, Level.ExplosionInteraction.TNT);
                        }
                    }
                }
            ));

            delay += 1; // Spawn every tick (batch)
            // This counts explosions, not entities: 5 × 50 + 11 = 261, one for each Y from −60 to
            // 200.
            tntCount += Math.min(batchSize, maxY - startY + 1);
        }

        if (DebugManager.isDevMode(player)) {
            player.sendSystemMessage(Component.literal("§7[DEBUG] Spawned " + tntCount + " TNT entities in vertical column"));
            player.sendSystemMessage(Component.literal("§7[DEBUG] Stab Shot drill initiated!"));
        }

        DebugManager.logToConsole("STAB SHOT drill completed - " + tntCount + " TNT placed in vertical column");
    }

    /**
     * Static wrapper for Death strike
     */
    public static void executeDeathStrikeStatic(ServerLevel level, BlockPos targetPos, Player player) {
        executeDeathStrike(level, targetPos, player);
    }

    /**
     * Executes "DEATH BEAM" - Beacon beam continuing to sky, then massive explosions
     * Timeline: 3 sec beacon buildup → explosions in the sky
     */
    private static void executeDeathStrike(ServerLevel level, BlockPos targetPos, Player player) {
        DebugManager.logToConsole("Executing DEATH BEAM - Beacon beam of destruction at " + targetPos.toShortString());

        if (DebugManager.isDevMode(player)) {
            player.sendSystemMessage(Component.literal("§c[DEBUG] executeDeathStrike() called - BEAM OF DESTRUCTION"));
        }

        // Get ground position
        Vec3 centerPos = Vec3.atCenterOf(targetPos);

        // Create continuous beacon-like beam going to sky
        int beamHeight = 150; // Blocks above ground to show beam

        // PHASE 1: Charging beam (3 seconds / 60 ticks)
        for (int tick = 0; tick < 60; tick++) {
            final int finalTick = tick;

            SCHEDULED.add(new TickTask(
                level.getServer().getTickCount() + tick,
                () -> {
                    // Create vertical light pillar particles
                    for (int y = 0; y < beamHeight; y += 2) {
                        double particleY = targetPos.getY() + y;

                        // Intense beam particles
                        level.sendParticles(
                            ParticleTypes.END_ROD,
                            centerPos.x, particleY, centerPos.z,
                            3, // Multiple particles per height level
                            0.1, 0.0, 0.1, // Tight spread
                            0.01
                        );

                        level.sendParticles(
                            ParticleTypes.SOUL_FIRE_FLAME,
                            centerPos.x, particleY, centerPos.z,
                            2,
                            0.05, 0.0, 0.05,
                            0.01
                        );
                    }

                    // Intensifying ambient particles around the beam
                    double ringRadius = (finalTick / 60.0) * 5.0;
                    int particlesInRing = 32;
                    for (int i = 0; i < particlesInRing; i++) {
                        double angle = 2 * Math.PI * i / particlesInRing;
                        double x = Math.cos(angle) * ringRadius;
                        double z = Math.sin(angle) * ringRadius;

                        level.sendParticles(
                            ParticleTypes.ELECTRIC_SPARK,
                            centerPos.x + x, targetPos.getY() + 0.1, centerPos.z + z,
                            1, 0.0, 0.0, 0.0, 0.0
                        );
                    }

                    // Escalating charging sounds
                    if (finalTick % 10 == 0) { // Every 0.5 seconds
                        level.playSound(null, targetPos,
                            SoundEvents.BEACON_AMBIENT,
                            SoundSource.BLOCKS,
                            2.0F, 0.8F + (finalTick / 60.0F) * 0.4F);
                    }
                }
            ));
        }

        // PHASE 2: BEAM ACTIVATED - Sky explosions!
        SCHEDULED.add(new TickTask(
            level.getServer().getTickCount() + 60,
            () -> {
                // Massive activation in the sky
                level.playSound(null, targetPos,
                    SoundEvents.END_PORTAL_SPAWN,
                    SoundSource.BLOCKS,
                    5.0F, 0.5F);

                // Create massive particle explosions in a sphere above the target
                for (int i = 0; i < 500; i++) {
                    // The radius is uniform, not cube-root, so the points bunch toward the centre.
                    // The sphere can reach 15 blocks below the point 5 up, which is under the
                    // ground.
                    double theta = Math.random() * Math.PI * 2;
                    double phi = Math.random() * Math.PI;
                    double r = Math.random() * 15.0;

                    double x = r * Math.sin(phi) * Math.cos(theta);
                    double y = r * Math.sin(phi) * Math.sin(theta);
                    double z = r * Math.cos(phi);

                    level.sendParticles(
                        ParticleTypes.EXPLOSION_EMITTER,
                        centerPos.x + x,
                        centerPos.y + y + 5, // Start 5 blocks up
                        centerPos.z + z,
                        1, 0.0, 0.0, 0.0, 0.0
                    );
                }
            }
        ));

        // PHASE 3: SKY EXPLOSIONS - Ten ticks of massive explosions with a rotating ring
        for (int explosionTick = 0; explosionTick < 10; explosionTick++) {
            // Each tick turns the ring a further 0.3 radians, so it sweeps about 2.7 radians over
            // the 10 ticks.
            final int finalExplosionTick = explosionTick;

            SCHEDULED.add(new TickTask(
                level.getServer().getTickCount() + 61 + explosionTick,
                () -> {
                    // Explode 5 blocks above the target
                    double explosionY = centerPos.y + 5; // Start in the air

                    // Center explosion
                    level.explode(
                        null,
                        centerPos.x, explosionY, centerPos.z,
                        12.0F, // Massive explosion power
                        Level.ExplosionInteraction.TNT
                    );

                    // Additional explosions in a ring pattern
                    int numRingExplosions = 8;
                    double ringRadius = 8.0;

                    for (int i = 0; i < numRingExplosions; i++) {
                        double angle = 2 * Math.PI * i / numRingExplosions + (finalExplosionTick * 0.3);
                        double x = Math.cos(angle) * ringRadius;
                        double z = Math.sin(angle) * ringRadius;

                        level.explode(
                            null,
                            centerPos.x + x, explosionY, centerPos.z + z,
                            8.0F,
                            Level.ExplosionInteraction.TNT
                        );
                    }

                    // Sky explosion sound
                    level.playSound(null, targetPos,
                        SoundEvents.GENERIC_EXPLODE.value(),
                        SoundSource.BLOCKS,
                        8.0F, 0.8F + (float)Math.random() * 0.4F);
                }
            ));
        }

        if (DebugManager.isDevMode(player)) {
            player.sendSystemMessage(Component.literal("§c[DEBUG] DEATH BEAM INITIATED - DESTRUCTION IMMINENT"));
        }

        DebugManager.logToConsole("DEATH BEAM executed - Beacon beam followed by massive explosions");
    }
}
