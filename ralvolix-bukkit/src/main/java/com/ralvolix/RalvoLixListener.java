/*
 * Turns eight kinds of special fishing rod into timed area attacks aimed at the block the player
 * is looking at. Casting one from the main hand cancels the cast, empties the hand and starts the
 * matching trigger method. Each trigger finds its target through getTargetLocation, then uses
 * repeating BukkitRunnable timers and one-shot scheduleTask calls whose tick offsets set the order
 * of its stages. Those stages spawn particles, sounds, explosions, mobs and projectiles. The
 * fall-damage handler reads orbitalZombies, which the zombie horde fills and empties on a 100-tick
 * timer.
 */
package com.ralvolix;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.DragonFireball;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LargeFireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.PufferFish;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class RalvoLixListener implements Listener {

    /**
     * Plugin instance passed to every runTaskTimer and runTaskLater call as the owner of the task.
     */
    private final RalvoLixPlugin plugin;
    /**
     * UUIDs of dragons spawned by the dragon strike; each is added at spawn and removed by the
     * 600-tick despawn task when that task finds the dragon still valid.
     */
    private final Set<UUID> orbitalDragons = new HashSet<>();
    /**
     * UUIDs of horde zombies whose fall damage onEntityDamage cancels; a task removes each entry
     * 100 ticks after that zombie spawns.
     */
    private final Set<UUID> orbitalZombies = new HashSet<>();

    public RalvoLixListener(RalvoLixPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerFish(PlayerFishEvent event) {
        // Only the cast itself (FISHING state) starts a strike; reeling in, bites and catches pass
        // through this handler unchanged.
        if (event.getState() != PlayerFishEvent.State.FISHING) return;
        Player player = event.getPlayer();
        // Only the main hand is checked, so a strike rod held in the off hand casts like a normal
        // rod.
        ItemStack rod = player.getInventory().getItemInMainHand();

        // The checks run in order and the first match wins; each branch cancels the cast, removes
        // the rod through consumeRod, then starts its strike from where the player is looking at
        // that moment.
        if (RalvoLixItems.isCreeperStrikeRod(rod)) {
            event.setCancelled(true); consumeRod(player); triggerCreeperStrike(player);
        } else if (RalvoLixItems.isWitherStrikeRod(rod)) {
            event.setCancelled(true); consumeRod(player); triggerWitherStrike(player);
        } else if (RalvoLixItems.isClassicOSCRod(rod)) {
            event.setCancelled(true); consumeRod(player); triggerClassicOSC(player);
        } else if (RalvoLixItems.isLightningStrikeRod(rod)) {
            event.setCancelled(true); consumeRod(player); triggerLightningStrike(player);
        } else if (RalvoLixItems.isMeteorStrikeRod(rod)) {
            event.setCancelled(true); consumeRod(player); triggerMeteorShower(player);
        } else if (RalvoLixItems.isAnvilRainRod(rod)) {
            event.setCancelled(true); consumeRod(player); triggerAnvilRain(player);
        } else if (RalvoLixItems.isDragonStrikeRod(rod)) {
            event.setCancelled(true); consumeRod(player); triggerDragonStrike(player);
        } else if (RalvoLixItems.isZombieHordeRod(rod)) {
            event.setCancelled(true); consumeRod(player); triggerZombieHorde(player);
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        // The event is cancelled only when all three filters pass: the damage is from falling, the
        // entity is a zombie, and its UUID is still in orbitalZombies.
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) return;
        if (!(event.getEntity() instanceof Zombie)) return;
        if (orbitalZombies.contains(event.getEntity().getUniqueId())) event.setCancelled(true);
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────

    private void consumeRod(Player player) {
        // Clearing the slot removes the rod before the strike starts, so the same rod cannot be
        // cast a second time.
        player.getInventory().setItemInMainHand(null);
        player.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "☢ ORBITAL STRIKE INCOMING ☢");
        player.playSound(player.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1f, 0.5f);
    }

    // ─── CREEPERSTRIKE (Nuke) ─────────────────────────────────────────────────
    private void triggerCreeperStrike(Player player) {
        // The target is the first solid point on the player's line of sight, and every later stage
        // is placed relative to it.
        Location target = getTargetLocation(player);
        World world = target.getWorld();

        player.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "☢ NUKE inbound — EVACUATE NOW ☢");
        world.playSound(target, Sound.ENTITY_WITHER_SPAWN, 3f, 0.3f);

        // Creeper descends and builds blast over 2 seconds
        new BukkitRunnable() {
            // Height of the falling marker above the target, lowered 3.5 per tick from 120. The
            // runs at ticks 0 to 33 draw particles from 120 down to 4.5 above the target. The run
            // at tick 34 sees y = 1, calls detonateNuke and cancels.
            double y = 120;
            public void run() {
                if (y <= 2) {
                    detonateNuke(target);
                    cancel();
                    return;
                }
                Location cur = target.clone().add(0, y, 0);
                world.spawnParticle(Particle.COMPOSTER,        cur, 6, 0.3, 0.3, 0.3, 0.05);
                world.spawnParticle(Particle.HAPPY_VILLAGER,   cur, 4, 0.4, 0.4, 0.4, 0.0);
                world.spawnParticle(Particle.LARGE_SMOKE,      cur, 3, 0.2, 0.2, 0.2, 0.02);
                // The priming sound plays when y lands in the first 3.5 blocks of a 15-block band,
                // which happens about once per band because y moves 3.5 per tick. At y = 120 the
                // pitch is max(0.3, 1.5 - 1.0) = 0.5, and it rises toward 1.5 as the marker nears
                // the ground.
                if (y % 15 < 3.5) {
                    float pitch = (float) Math.max(0.3, 1.5 - (y / 120.0));
                    world.playSound(cur, Sound.ENTITY_CREEPER_PRIMED, 1.5f, pitch);
                }
                y -= 3.5;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Runs four overlapping stages on the ground point. Players within 60 blocks are killed at
     * once. Underground blasts run from tick 2 to 40 and an expanding surface ring from tick 5 to
     * 49. A final rim-and-centre blast comes after both timers have made their last run.
     */
    private void detonateNuke(Location ground) {
        World world = ground.getWorld();

        world.playSound(ground, Sound.ENTITY_GENERIC_EXPLODE,    5f, 0.1f);
        world.playSound(ground, Sound.ENTITY_WITHER_DEATH,       4f, 0.2f);
        world.playSound(ground, Sound.ENTITY_ENDER_DRAGON_DEATH, 3f, 0.3f);

        // Runs immediately, before any of the scheduled explosions below.
        killThroughProtection(ground, 60, "You were nuked.");

        // ── Underground blasts — stack going DOWN ──
        new BukkitRunnable() {
            // Layer k fires at tick 2 + 2k. At layer 10 it places 4 + 10/3 = 7 blasts of power 18
            // at depth 45, within 16 blocks horizontally. At layer 19 it places 10 blasts of power
            // 25.2 at depth 85.5, within 26.8 blocks.
            int layer = 0;
            final Random rand = new Random();
            public void run() {
                if (layer >= 20) { cancel(); return; }
                double depth    = layer * 4.5;          // go deeper each layer
                double spread   = 4.0 + layer * 1.2;   // wider ring
                int    blastCount = 4 + layer / 3;      // more blasts per layer
                float  power    = 10f + layer * 0.8f;   // stronger the deeper we go

                for (int i = 0; i < blastCount; i++) {
                    // A random angle with a uniform random radius up to spread scatters blasts
                    // over a disc, more densely near the centre. Each blast also sits 0 to 2
                    // blocks above the layer depth.
                    double angle  = rand.nextDouble() * Math.PI * 2;
                    double r      = rand.nextDouble() * spread;
                    Location blastLoc = ground.clone().add(
                        Math.cos(angle) * r,
                        -depth + rand.nextDouble() * 2,
                        Math.sin(angle) * r);
                    world.createExplosion(blastLoc, power, true, true);
                    world.spawnParticle(Particle.EXPLOSION_EMITTER, blastLoc, 2, 1, 1, 1, 0);
                }

                // Mushroom stem going up through the strata as we dig
                Location stemTop = ground.clone().add(0, layer * 2.5, 0);
                // The smoke climbs 2.5 blocks per layer while the blasts go deeper, reaching 47.5
                // above ground on layer 19.
                world.spawnParticle(Particle.LARGE_SMOKE,       stemTop, 20, 2, 1, 2, 0.05);
                world.spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, stemTop, 8, 1.5, 0.5, 1.5, 0.02);

                // Only layers 0, 3, 6, 9, 12, 15 and 18 play the blast sound, with pitch rising
                // from 0.2 to 0.74.
                if (layer % 3 == 0) {
                    world.playSound(ground, Sound.ENTITY_GENERIC_EXPLODE,
                        4f, 0.2f + layer * 0.03f);
                }
                layer++;
            }
        }.runTaskTimer(plugin, 2L, 2L);

        // ── Surface mushroom cloud — expands up and outward ──
        new BukkitRunnable() {
            // Ring k fires at tick 5 + 4k. Ring 0 has 8 evenly spaced blasts 8 blocks out and 5
            // up, and ring 11 has 30 blasts 63 blocks out and 32.5 up. That gives 228 power-8
            // explosions across the 12 rings.
            int ring = 0;
            public void run() {
                if (ring >= 12) { cancel(); return; }
                double radius = 8 + ring * 5;
                double height = 5 + ring * 2.5;
                int    points = 8 + ring * 2;
                for (int i = 0; i < points; i++) {
                    double angle = (2 * Math.PI / points) * i;
                    Location expLoc = ground.clone().add(
                        Math.cos(angle) * radius, height,
                        Math.sin(angle) * radius);
                    world.createExplosion(expLoc, 8f, true, true);
                    world.spawnParticle(Particle.EXPLOSION_EMITTER,   expLoc, 1, 0, 0, 0, 0);
                    world.spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, expLoc, 10, 1, 1, 1, 0.03);
                }
                world.playSound(ground, Sound.ENTITY_GENERIC_EXPLODE, 3f, 0.4f + ring * 0.05f);
                ring++;
            }
        }.runTaskTimer(plugin, 5L, 4L);

        // ── Massive finishing blast ──
        scheduleTask(55L, () -> {
            // Ring of max-power blasts
            Random rand = new Random();
            // Sixteen rim blasts at 22.5-degree steps, each 15 to 25 blocks out and up to 3 blocks
            // high, come before the power-30 centre blast.
            for (int i = 0; i < 16; i++) {
                double angle = (Math.PI / 8) * i;
                double r     = 15 + rand.nextDouble() * 10;
                Location rim = ground.clone().add(
                    Math.cos(angle) * r, rand.nextDouble() * 3, Math.sin(angle) * r);
                world.createExplosion(rim, 18f, true, true);
            }
            // Center mega blast
            world.createExplosion(ground, 30f, true, true);
            world.spawnParticle(Particle.EXPLOSION_EMITTER, ground, 20, 8, 3, 8, 0);
            world.playSound(ground, Sound.ENTITY_GENERIC_EXPLODE, 5f, 0.05f);
            world.playSound(ground, Sound.ENTITY_WITHER_DEATH,    5f, 0.1f);
        });
    }

    // ─── WITHERSTRIKE ─────────────────────────────────────────────────────────
    private void triggerWitherStrike(Player player) {
        // The storm sends one wave every 8 ticks for 15 waves (ticks 0 to 112). Each wave is
        // centred on a random point up to 15 blocks off the target on each axis and 60 to 80
        // blocks up.
        Location target = getTargetLocation(player);
        player.sendMessage(ChatColor.DARK_PURPLE + "WITHER STORM descending...");

        World world = target.getWorld();
        Random rand = new Random();
        world.playSound(target, Sound.ENTITY_WITHER_SPAWN, 3f, 0.5f);

        new BukkitRunnable() {
            int wave = 0;
            public void run() {
                if (wave >= 15) { cancel(); return; }
                double ox = (rand.nextDouble() - 0.5) * 30;
                double oz = (rand.nextDouble() - 0.5) * 30;
                Location spawnLoc = target.clone().add(ox, 60 + rand.nextDouble() * 20, oz);

                // Waves 0, 3, 6, 9 and 12 spawn a wither, five in all. Each targets the nearest
                // player within 50 blocks of its spawn point and is pushed down at 1.5 blocks per
                // tick.
                if (wave % 3 == 0) {
                    Wither wither = (Wither) world.spawnEntity(spawnLoc, EntityType.WITHER);
                    wither.setCustomName(ChatColor.DARK_PURPLE + "☠ Orbital Wither ☠");
                    wither.setCustomNameVisible(true);
                    Player nearest = getNearestPlayer(spawnLoc);
                    if (nearest != null) wither.setTarget(nearest);
                    wither.setVelocity(new Vector(
                        (rand.nextDouble() - 0.5) * 0.5, -1.5,
                        (rand.nextDouble() - 0.5) * 0.5));
                }

                // Spawn various falling hazards
                spawnOrbitPotion(spawnLoc.clone().add(
                    (rand.nextDouble() - 0.5) * 15, 0, (rand.nextDouble() - 0.5) * 15));

                // Every wave drops one potion within 7.5 blocks of the wave point. Even waves 0 to
                // 14 also drop a pufferfish 5 blocks higher and within 10 blocks, eight in all.
                if (wave % 2 == 0) {
                    spawnOrbitPufferfish(spawnLoc.clone().add(
                        (rand.nextDouble() - 0.5) * 20, 5, (rand.nextDouble() - 0.5) * 20));
                }

                // ENTITY_EFFECT takes a Color as its data argument, passed after the speed value.
                world.spawnParticle(Particle.ENTITY_EFFECT, spawnLoc, 20, 3, 3, 3, 1, Color.PURPLE);
                world.spawnParticle(Particle.LARGE_SMOKE,   spawnLoc, 10, 1, 1, 1, 0.1);
                wave++;
            }
        }.runTaskTimer(plugin, 0L, 8L);
    }

    /**
     * Spawns a thrown splash potion carrying one effect picked at random from the seven listed, at
     * amplifier 2 (level III) for 300 ticks. It is thrown down at 2 blocks per tick with a small
     * sideways drift.
     */
    private void spawnOrbitPotion(Location loc) {
        World world = loc.getWorld();
        Random rand = new Random();
        PotionEffectType[] bad = {
            PotionEffectType.WITHER, PotionEffectType.POISON,
            PotionEffectType.BLINDNESS, PotionEffectType.SLOWNESS,
            PotionEffectType.WEAKNESS, PotionEffectType.MINING_FATIGUE,
            PotionEffectType.NAUSEA
        };
        ThrownPotion potion = world.spawn(loc, ThrownPotion.class);
        ItemStack pi = new ItemStack(Material.SPLASH_POTION);
        PotionMeta pm = (PotionMeta) pi.getItemMeta();
        // The true flag lets this custom effect overwrite an existing custom effect of the same
        // type on the meta.
        pm.addCustomEffect(new PotionEffect(bad[rand.nextInt(bad.length)], 300, 2), true);
        pi.setItemMeta(pm);
        potion.setItem(pi);
        potion.setVelocity(new Vector(
            (rand.nextDouble() - 0.5) * 0.3, -2,
            (rand.nextDouble() - 0.5) * 0.3));
    }

    /**
     * The pufferfish item is pushed down at 2.5 blocks per tick, while the live fish below starts
     * from the same point with a slower 1.5 downward push.
     */
    private void spawnOrbitPufferfish(Location loc) {
        World world = loc.getWorld();
        Random rand = new Random();
        Item fish = world.dropItem(loc, new ItemStack(Material.PUFFERFISH));
        fish.setVelocity(new Vector(
            (rand.nextDouble() - 0.5) * 0.5, -2.5,
            (rand.nextDouble() - 0.5) * 0.5));
        // 50% chance: also spawn a live angry puffer streaking down
        if (rand.nextBoolean()) {
            PufferFish p = (PufferFish) world.spawnEntity(loc, EntityType.PUFFERFISH);
            p.setPuffState(3); // fully inflated on arrival
            p.setVelocity(new Vector(
                (rand.nextDouble() - 0.5) * 0.3, -1.5,
                (rand.nextDouble() - 0.5) * 0.3));
        }
    }

    // ─── CLASSIC OSC (TNT) ────────────────────────────────────────────────────
    private void triggerClassicOSC(Player player) {
        // Three TNT waves grow wider, higher and longer-fused: 5 TNT at tick 5 within 2 blocks of
        // the target, 10 at tick 20 within 8, and 20 at tick 40 within 15. A power-12 blast on the
        // target itself follows at tick 65.
        Location target = getTargetLocation(player);
        player.sendMessage(ChatColor.GOLD + "CLASSIC ORBITAL STRIKE inbound! Stand clear!");

        World world = target.getWorld();
        Random rand = new Random();
        world.playSound(target, Sound.ENTITY_GENERIC_EXPLODE, 3f, 0.3f);

        // The three waves pass fuse extras of 0, 10 and 20 to spawnFallingTNT, which adds them to
        // each TNT's estimated fall time.
        scheduleTask(5L, () -> {
            for (int i = 0; i < 5; i++)
                spawnFallingTNT(target.clone().add((rand.nextDouble()-.5)*4, 80+rand.nextDouble()*10, (rand.nextDouble()-.5)*4), 0, world);
            world.playSound(target, Sound.ENTITY_GENERIC_EXPLODE, 2f, 0.6f);
        });
        scheduleTask(20L, () -> {
            for (int i = 0; i < 10; i++)
                spawnFallingTNT(target.clone().add((rand.nextDouble()-.5)*16, 85+rand.nextDouble()*15, (rand.nextDouble()-.5)*16), 10, world);
            world.playSound(target, Sound.ENTITY_GENERIC_EXPLODE, 2f, 0.5f);
        });
        scheduleTask(40L, () -> {
            for (int i = 0; i < 20; i++)
                spawnFallingTNT(target.clone().add((rand.nextDouble()-.5)*30, 90+rand.nextDouble()*20, (rand.nextDouble()-.5)*30), 20, world);
            world.playSound(target, Sound.ENTITY_WITHER_DEATH, 2f, 0.4f);
        });
        scheduleTask(65L, () -> {
            world.createExplosion(target, 12f, true, true);
            world.spawnParticle(Particle.EXPLOSION_EMITTER, target, 20, 5, 5, 5, 0);
            world.playSound(target, Sound.ENTITY_GENERIC_EXPLODE, 5f, 0.2f);
        });
    }

    /**
     * Primes TNT at loc and sets its fuse from the drop height. fallTicks is the height above the
     * column's highest block divided by 3, truncated. TNT at y 148 over ground at 64 gets (148 -
     * 64) / 3 = 28 ticks.
     */
    private void spawnFallingTNT(Location loc, int fuseExtra, World world) {
        TNTPrimed tnt = (TNTPrimed) world.spawnEntity(loc, EntityType.TNT);
        int fallTicks = (int)((loc.getY() - world.getHighestBlockYAt(loc)) / 3.0);
        // With fuseExtra 10 the example gives 38 ticks. Math.max keeps the fuse at 10 or more when
        // fallTicks comes out small, zero or negative.
        tnt.setFuseTicks(Math.max(10, fallTicks + fuseExtra));
        Random rand = new Random();
        tnt.setVelocity(new Vector((rand.nextDouble()-.5)*0.2, -2, (rand.nextDouble()-.5)*0.2));
        world.spawnParticle(Particle.LARGE_SMOKE, loc, 5, 0.2, 0.2, 0.2, 0.05);
    }

    // ─── LIGHTNING STRIKE ─────────────────────────────────────────────────────
    private void triggerLightningStrike(Player player) {
        // The storm strikes 60 bolts along a spiral, one every 2 ticks from tick 0 to 118. The
        // final ring at tick 130 follows after the spiral ends.
        Location target = getTargetLocation(player);
        player.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD
            + "⚡ LIGHTNING STORM inbound!");
        World world = target.getWorld();
        world.playSound(target, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 3f, 0.5f);

        // Lightning spirals outward then strikes the target
        new BukkitRunnable() {
            // tick counts bolts; angle grows by 0.45 radians and radius by 0.55 blocks per bolt.
            // The last bolt lands 32.45 blocks out after about 4.2 turns.
            int tick   = 0;
            double angle  = 0;
            double radius = 0;

            public void run() {
                if (tick >= 60) { cancel(); return; }
                // Each run strikes one bolt along an expanding spiral
                double x = target.getX() + Math.cos(angle) * radius;
                double z = target.getZ() + Math.sin(angle) * radius;
                // Each bolt lands on the highest block of its column, so the spiral follows the
                // terrain rather than the target's height.
                double y = world.getHighestBlockYAt((int)x, (int)z);
                Location strikeLoc = new Location(world, x, y, z);

                world.strikeLightning(strikeLoc);
                world.spawnParticle(Particle.ELECTRIC_SPARK, strikeLoc, 20, 1, 2, 1, 0.3);
                world.spawnParticle(Particle.FLASH,          strikeLoc, 1,  0, 0, 0,  0);

                // Slow and highlight non-player mobs around each strike
                for (Entity e : world.getNearbyEntities(strikeLoc, 8, 8, 8)) {
                    // Players are skipped. Other living entities within 8 blocks on each axis get
                    // Slowness VI for 60 ticks and Glowing for 100, both with particles hidden.
                    if (e instanceof LivingEntity le && !(e instanceof Player)) {
                        le.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, 5, false, false));
                        le.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING,  100, 0, false, false));
                    }
                }

                angle  += 0.45;
                radius += 0.55;
                tick++;
            }
        }.runTaskTimer(plugin, 0L, 2L);

        // Final mega strike on target
        scheduleTask(130L, () -> {
            // The eight bolts on a 3-block ring at 45-degree steps use the target's own height,
            // unlike the spiral bolts; a ninth bolt then hits the target.
            for (int i = 0; i < 8; i++) {
                double a = (Math.PI / 4) * i;
                Location boltLoc = target.clone().add(Math.cos(a) * 3, 0, Math.sin(a) * 3);
                world.strikeLightning(boltLoc);
            }
            world.strikeLightning(target);
            world.playSound(target, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 5f, 0.3f);
        });
    }

    // ─── METEOR SHOWER ────────────────────────────────────────────────────────
    private void triggerMeteorShower(Player player) {
        // Three overlapping stages run: a flame ring for ticks 0 to 27, 25 meteors from tick 20 to
        // 164, and one larger meteor at tick 200.
        Location target = getTargetLocation(player);
        player.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "☄ METEOR SHOWER incoming!");
        World world = target.getWorld();
        world.playSound(target, Sound.ENTITY_GENERIC_EXPLODE, 3f, 0.3f);

        Random rand = new Random();

        // Warning ring of fire around the target
        new BukkitRunnable() {
            int tick = 0;
            public void run() {
                if (tick >= 10) { cancel(); return; }
                // Ring of fire particles that grows outward
                for (int i = 0; i < 36; i++) {
                    double a = Math.toRadians(i * 10);
                    // Thirty-six points at 10-degree steps sit 1 block above the target, and the
                    // radius grows one block per run from 20 to 29.
                    double r = 20 + tick; // expands outward
                    Location ring = target.clone().add(Math.cos(a)*r, 1, Math.sin(a)*r);
                    world.spawnParticle(Particle.FLAME, ring, 2, 0.2, 0.5, 0.2, 0.05);
                }
                tick++;
            }
        }.runTaskTimer(plugin, 0L, 3L);

        // Meteors rain down — incendiary fireballs at random spots
        new BukkitRunnable() {
            int meteor = 0;
            public void run() {
                if (meteor >= 25) { cancel(); return; }
                // Spawn offsets reach 20 blocks each way, and the aim point keeps 30% of that
                // offset. A meteor spawned 20 blocks east aims 6 blocks east of the target, so all
                // meteors head for a 12-block square around it.
                double ox = (rand.nextDouble() - 0.5) * 40;
                double oz = (rand.nextDouble() - 0.5) * 40;
                Location spawnLoc = target.clone().add(ox, 70 + rand.nextDouble()*20, oz);

                // Large fireball = meteor
                LargeFireball fireball = (LargeFireball) world.spawnEntity(
                    spawnLoc, EntityType.FIREBALL);
                fireball.setIsIncendiary(true);
                // Yield sets the fireball's explosion power, 4 here and 8 for the final meteor,
                // and the incendiary flag lets the blast start fires.
                fireball.setYield(4f);

                // Aim it toward target with slight randomness
                Location aimPoint = target.clone().add(ox * 0.3, 0, oz * 0.3);
                Vector dir = aimPoint.toVector().subtract(spawnLoc.toVector()).normalize();
                fireball.setDirection(dir.multiply(1.5));
                fireball.setVelocity(dir.multiply(1.5));

                world.spawnParticle(Particle.FLAME,  spawnLoc, 10, 0.5, 0.5, 0.5, 0.1);
                world.spawnParticle(Particle.LAVA,   spawnLoc, 5,  0.3, 0.3, 0.3, 0);
                // Only meteors 0, 5, 10, 15 and 20 play a sound.
                if (meteor % 5 == 0)
                    world.playSound(spawnLoc, Sound.ENTITY_GENERIC_EXPLODE, 2f, 0.5f);
                meteor++;
            }
        }.runTaskTimer(plugin, 20L, 6L);

        // Final mega meteor
        scheduleTask(200L, () -> {
            // The final meteor falls straight down from 80 blocks above the target at 2 blocks per
            // tick.
            Location boomSpawn = target.clone().add(0, 80, 0);
            LargeFireball mega = (LargeFireball) world.spawnEntity(boomSpawn, EntityType.FIREBALL);
            mega.setIsIncendiary(true);
            mega.setYield(8f);
            Vector down = new Vector(0, -1, 0);
            mega.setDirection(down);
            mega.setVelocity(down.multiply(2));
            world.playSound(target, Sound.ENTITY_GENERIC_EXPLODE, 5f, 0.2f);
        });
    }

    // ─── ANVIL RAIN ───────────────────────────────────────────────────────────
    private void triggerAnvilRain(Player player) {
        // Forty anvils fall, one every 4 ticks from tick 5 to 161, each from a random column
        // within 14 blocks of the target.
        Location target = getTargetLocation(player);
        player.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.BOLD
            + "⚒ ANVIL RAIN incoming! GET OUT!");
        World world = target.getWorld();
        world.playSound(target, Sound.BLOCK_ANVIL_LAND, 3f, 0.5f);

        Random rand = new Random();

        // Anvils drop at random spots around the target
        new BukkitRunnable() {
            int anvil = 0;
            public void run() {
                if (anvil >= 40) { cancel(); return; }

                double ox = (rand.nextDouble() - 0.5) * 28;
                double oz = (rand.nextDouble() - 0.5) * 28;
                // Spawn high up, just below the build limit
                Location dropLoc = new Location(world,
                    target.getX() + ox, 310, target.getZ() + oz);

                // The drop height is the absolute y 310 rather than an offset from the target, so
                // every anvil starts at the same height whatever the ground level.
                FallingBlock falling = world.spawnFallingBlock(
                    dropLoc, Material.ANVIL.createBlockData());
                // No item drops when the anvil breaks, and entities hit take 10 damage per block
                // fallen. The damage cap is set to Integer.MAX_VALUE so long falls are not cut
                // short.
                falling.setDropItem(false);
                falling.setHurtEntities(true);
                falling.setDamagePerBlock(10f);
                falling.setMaxDamage(Integer.MAX_VALUE);

                // Randomise horizontal velocity for a spread effect
                falling.setVelocity(new Vector(
                    (rand.nextDouble() - 0.5) * 0.3,
                    -2,
                    (rand.nextDouble() - 0.5) * 0.3));

                // Trail particle
                world.spawnParticle(Particle.LARGE_SMOKE, dropLoc, 3, 0.3, 0.3, 0.3, 0.05);

                // Anvils 0, 8, 16, 24 and 32 play the sound, with pitch between 0.6 and 1.0.
                if (anvil % 8 == 0)
                    world.playSound(target, Sound.BLOCK_ANVIL_LAND, 2f, 0.6f + rand.nextFloat() * 0.4f);

                anvil++;
            }
        }.runTaskTimer(plugin, 5L, 4L);

        // Anvil landing echoes at various points to build tension
        scheduleTask(10L,  () -> world.playSound(target, Sound.BLOCK_ANVIL_LAND, 3f, 1.2f));
        // The echoes fall in pitch from 1.2 to 0.5. The last plays at tick 170, after the final
        // anvil spawns at tick 161.
        scheduleTask(40L,  () -> world.playSound(target, Sound.BLOCK_ANVIL_LAND, 3f, 1.0f));
        scheduleTask(80L,  () -> world.playSound(target, Sound.BLOCK_ANVIL_LAND, 3f, 0.8f));
        scheduleTask(170L, () -> world.playSound(target, Sound.BLOCK_ANVIL_LAND, 4f, 0.5f));
    }

    // ─── DRAGONSTRIKE ─────────────────────────────────────────────────────────
    private void triggerDragonStrike(Player player) {
        // Runs in sequence: a shrinking, rising spiral of dragon breath for ticks 0 to 38, the
        // dragon spawning at tick 45, fireball bursts while it lives, and removal 600 ticks after
        // it spawns.
        Location target = getTargetLocation(player);
        player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD
            + "🐉 ENDER DRAGON descending from the void!");
        World world = target.getWorld();

        // Dragon spiral charge
        new BukkitRunnable() {
            int tick = 0;
            public void run() {
                if (tick >= 20) { cancel(); return; }
                for (int i = 0; i < 20; i++) {
                    // Each run draws twenty points at 18-degree steps, and the whole ring turns 9
                    // degrees per run. The radius shrinks from 15 to 5.5 while the height climbs 2
                    // blocks per run to 38 on the last run.
                    double a = Math.toRadians(i * 18 + tick * 9);
                    double r = 15 - tick * 0.5;
                    Location ring = target.clone().add(
                        Math.cos(a) * r, tick * 2, Math.sin(a) * r);
                    world.spawnParticle(Particle.DRAGON_BREATH, ring, 3, 0.5, 0.5, 0.5, 0.05);
                }
                world.playSound(target, Sound.ENTITY_ENDER_DRAGON_FLAP, 1f, 0.8f + tick * 0.01f);
                tick++;
            }
        }.runTaskTimer(plugin, 0L, 2L);

        scheduleTask(45L, () -> {
            Location dragonSpawn = target.clone().add(0, 60, 0);
            // The dragon spawns 60 blocks above the target with 500 health. It targets the nearest
            // player within 50 blocks of the target point rather than of the dragon.
            EnderDragon dragon = (EnderDragon) world.spawnEntity(dragonSpawn, EntityType.ENDER_DRAGON);
            dragon.setCustomName(ChatColor.DARK_PURPLE + "☠ Orbital Dragon ☠");
            dragon.setCustomNameVisible(true);
            dragon.setMaxHealth(500);
            dragon.setHealth(500);
            orbitalDragons.add(dragon.getUniqueId());

            world.playSound(target, Sound.ENTITY_ENDER_DRAGON_GROWL, 5f, 0.5f);

            Player nearest = getNearestPlayer(target);
            if (nearest != null) dragon.setTarget(nearest);

            // Dragon periodically spawns dragon fireballs around it
            new BukkitRunnable() {
                int burst = 0;
                public void run() {
                    // Bursts run every 15 ticks from 20 ticks after spawn, twelve at most. They
                    // stop early once the dragon is no longer valid, for example after it dies or
                    // is removed.
                    if (burst >= 12 || !dragon.isValid()) { cancel(); return; }
                    // Fire 3 dragon fireballs in different directions
                    Location dragonLoc = dragon.getLocation();
                    Random rand = new Random();
                    for (int i = 0; i < 3; i++) {
                        // Each burst fires three fireballs 120 degrees apart, and the set turns 30
                        // degrees per burst. The vertical part is -0.3 to -0.7 before normalising,
                        // so every fireball angles downward.
                        double a = Math.toRadians(burst * 30 + i * 120);
                        DragonFireball ball = world.spawn(
                            dragonLoc, DragonFireball.class);
                        Vector dir = new Vector(Math.cos(a), -0.3 + rand.nextDouble() * -0.4, Math.sin(a)).normalize();
                        ball.setDirection(dir);
                        ball.setVelocity(dir.multiply(1.2));
                    }
                    world.spawnParticle(Particle.DRAGON_BREATH, dragonLoc, 30, 3, 1, 3, 0.05);
                    world.playSound(dragonLoc, Sound.ENTITY_ENDER_DRAGON_SHOOT, 2f, 1f);
                    burst++;
                }
            }.runTaskTimer(plugin, 20L, 15L);

            // Dragon despawns after 30 seconds
            scheduleTask(600L, () -> {
                // The set removal, explosion particles, removal and player message happen only if
                // the dragon is still valid when this task runs.
                if (dragon.isValid()) {
                    orbitalDragons.remove(dragon.getUniqueId());
                    world.spawnParticle(Particle.EXPLOSION_EMITTER, dragon.getLocation(), 10, 2, 2, 2, 0);
                    dragon.remove();
                    world.playSound(target, Sound.ENTITY_ENDER_DRAGON_DEATH, 3f, 1f);
                    player.sendMessage(ChatColor.DARK_PURPLE + "The Orbital Dragon has returned to the void.");
                }
            });
        });
    }

    // ─── ZOMBIE ORBITAL HORDE ─────────────────────────────────────────────────
    private void triggerZombieHorde(Player player) {
        // Fifty zombies drop one every 3 ticks from tick 5 to 152. Each comes from a random point
        // within 12 blocks of the target and 60 to 80 blocks up.
        Location target = getTargetLocation(player);
        player.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD
            + "🧟 ZOMBIE HORDE inbound from orbit!");
        World world = target.getWorld();
        world.playSound(target, Sound.ENTITY_ZOMBIE_AMBIENT, 3f, 0.5f);

        Random rand = new Random();

        new BukkitRunnable() {
            int zombie = 0;
            public void run() {
                if (zombie >= 50) { cancel(); return; }

                double ox = (rand.nextDouble() - 0.5) * 24;
                double oz = (rand.nextDouble() - 0.5) * 24;
                Location dropLoc = target.clone().add(ox, 60 + rand.nextDouble() * 20, oz);

                Zombie z = (Zombie) world.spawnEntity(dropLoc, EntityType.ZOMBIE);
                z.setCustomName(ChatColor.DARK_GREEN + "☠ Orbital Zombie");
                z.setCustomNameVisible(true);
                z.setMaxHealth(40);
                z.setHealth(40);
                // Track so we can prevent fall damage
                orbitalZombies.add(z.getUniqueId());
                // Removes the UUID 100 ticks after this zombie spawns, which ends onEntityDamage's
                // fall-damage cancel for it.
                new BukkitRunnable() {
                    public void run() { orbitalZombies.remove(z.getUniqueId()); }
                }.runTaskLater(plugin, 100L);

                // Strong + fast zombies
                z.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 6000, 1, false, false));
                // Strength II and Speed II last 6000 ticks, five minutes. The Resistance below
                // uses amplifier 255 for 60 ticks.
                z.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,    6000, 1, false, false));
                // Brief full resistance while they land
                z.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 60, 255, false, false));

                // Prevent them from taking fall damage
                z.setFallDistance(-9999f);
                z.setVelocity(new Vector((rand.nextDouble() - 0.5) * 0.5, -2, (rand.nextDouble() - 0.5) * 0.5));

                // Give them armor and weapons
                int tier = rand.nextInt(4);
                // tier is 0 to 3 from nextInt(4), each about a quarter of the time. Tier 0 takes
                // the default branch, leather armour with a wooden sword; tiers 1, 2 and 3 give
                // gold, iron and diamond.
                Material helmet, chestplate, leggings, boots, weapon;
                switch (tier) {
                    case 1 -> { helmet=Material.GOLDEN_HELMET; chestplate=Material.GOLDEN_CHESTPLATE; leggings=Material.GOLDEN_LEGGINGS; boots=Material.GOLDEN_BOOTS; weapon=Material.GOLDEN_SWORD; }
                    case 2 -> { helmet=Material.IRON_HELMET;   chestplate=Material.IRON_CHESTPLATE;   leggings=Material.IRON_LEGGINGS;   boots=Material.IRON_BOOTS;   weapon=Material.IRON_SWORD; }
                    case 3 -> { helmet=Material.DIAMOND_HELMET;chestplate=Material.DIAMOND_CHESTPLATE;leggings=Material.DIAMOND_LEGGINGS;boots=Material.DIAMOND_BOOTS;weapon=Material.DIAMOND_SWORD; }
                    default-> { helmet=Material.LEATHER_HELMET;chestplate=Material.LEATHER_CHESTPLATE;leggings=Material.LEATHER_LEGGINGS;boots=Material.LEATHER_BOOTS;weapon=Material.WOODEN_SWORD; }
                }
                ItemStack sword = new ItemStack(weapon);
                // Iron and diamond swords get Sharpness at twice the tier, 4 and 6, plus Fire
                // Aspect I. addUnsafeEnchantment accepts Sharpness 6, above the normal limit of 5.
                if (tier >= 2) { sword.addUnsafeEnchantment(Enchantment.SHARPNESS, tier * 2); sword.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 1); }
                z.getEquipment().setHelmet(new ItemStack(helmet));
                z.getEquipment().setChestplate(new ItemStack(chestplate));
                z.getEquipment().setLeggings(new ItemStack(leggings));
                z.getEquipment().setBoots(new ItemStack(boots));
                z.getEquipment().setItemInMainHand(sword);

                // No target is set when no player is within 50 blocks of the drop point.
                Player nearest = getNearestPlayer(dropLoc);
                if (nearest != null) z.setTarget(nearest);

                world.spawnParticle(Particle.LARGE_SMOKE, dropLoc, 5, 0.3, 0.3, 0.3, 0.05);
                if (zombie % 10 == 0)
                    world.playSound(target, Sound.ENTITY_ZOMBIE_HURT, 2f, 0.5f + rand.nextFloat() * 0.5f);

                zombie++;
            }
        }.runTaskTimer(plugin, 5L, 3L);

        // Tick 160 comes after the fiftieth zombie spawns at tick 152.
        scheduleTask(160L, () -> {
            world.playSound(target, Sound.ENTITY_ZOMBIE_AMBIENT, 4f, 0.3f);
            world.spawnParticle(Particle.EXPLOSION_EMITTER, target, 5, 5, 2, 5, 0);
            player.sendMessage(ChatColor.DARK_GREEN + "50 Orbital Zombies have landed. Goodnight.");
        });
    }

    // ─── Utilities ────────────────────────────────────────────────────────────

    private void killThroughProtection(Location center, double radius, String deathMsg) {
        // getNearbyEntities searches a box reaching radius blocks along each axis from center, so
        // the box corners reach farther than radius.
        for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
            if (!(entity instanceof Player target)) continue;
            // Totems are removed first so no totem can undo the kill below.
            removeAllTotems(target);
            // Armor is saved and emptied now, then restored just before death so it still drops.
            // If the player is offline or dead by then, the saved armor drops where the player was.
            ItemStack[] armor = target.getInventory().getArmorContents();
            target.getInventory().setArmorContents(new ItemStack[4]);
            // The effects are Weakness at amplifier 255, Wither X and Poison X, each for 200 ticks
            // with particles hidden.
            target.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 200, 255, false, false));
            target.addPotionEffect(new PotionEffect(PotionEffectType.WITHER,   200, 9,   false, false));
            target.addPotionEffect(new PotionEffect(PotionEffectType.POISON,   200, 9,   false, false));
            // Health stays above zero here. The wither at amplifier 9 kills within this tick, or
            // else the delayed task below does.
            target.setHealth(0.1);
            new BukkitRunnable() {
                public void run() {
                    if (target.isOnline() && target.isValid()) {
                        target.getInventory().setArmorContents(armor);
                        target.setHealth(0);
                        // The title fades in for 5 ticks, stays 40 and fades out over 10, with
                        // deathMsg as the subtitle.
                        target.sendTitle(
                            ChatColor.GREEN + "" + ChatColor.BOLD + "☢ OBLITERATED ☢",
                            ChatColor.DARK_GREEN + deathMsg, 5, 40, 10);
                    } else {
                        // Null entries are empty armour slots and are skipped.
                        for (ItemStack piece : armor)
                            if (piece != null) target.getWorld().dropItem(target.getLocation(), piece);
                    }
                }
            }.runTaskLater(plugin, 1L);
        }
    }

    private void removeAllTotems(Player player) {
        // The off hand is checked on its own before the loop, and a totem there is replaced with
        // air.
        if (player.getInventory().getItemInOffHand().getType() == Material.TOTEM_OF_UNDYING)
            player.getInventory().setItemInOffHand(new ItemStack(Material.AIR));
        // Every slot from 0 to getSize() - 1 is checked; empty slots return null and are skipped,
        // and any totem found is replaced with air.
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (item != null && item.getType() == Material.TOTEM_OF_UNDYING)
                player.getInventory().setItem(i, new ItemStack(Material.AIR));
        }
    }

    /**
     * Wraps a Runnable in a one-shot BukkitRunnable, so the lambdas above run once on the server
     * thread after delayTicks ticks.
     */
    private void scheduleTask(long delayTicks, Runnable task) {
        new BukkitRunnable() { public void run() { task.run(); } }
            .runTaskLater(plugin, delayTicks);
    }

    /**
     * Walks the look ray in half-block steps from 1 to 200 blocks, 399 samples, and returns the
     * first sampled point inside a solid block. The point is not snapped to the block, so a block
     * whose near face is 12.3 blocks away is hit at the 12.5 sample.
     */
    private Location getTargetLocation(Player player) {
        Location eye = player.getEyeLocation();
        Vector dir = eye.getDirection().normalize();
        for (double d = 1; d <= 200; d += 0.5) {
            Location check = eye.clone().add(dir.clone().multiply(d));
            if (check.getBlock().getType().isSolid()) return check;
        }
        // When nothing solid lies within 200 blocks, as when aiming at the sky, the fallback is
        // the point 100 blocks along the ray with y moved to the highest block of that column.
        Location far = eye.clone().add(dir.clone().multiply(100));
        far.setY(player.getWorld().getHighestBlockYAt(far));
        return far;
    }

    private Player getNearestPlayer(Location loc) {
        // Scans a 50-block box around loc and keeps the player with the smallest squared distance,
        // which ranks players the same as true distance without a square root. On a tie the first
        // player found is kept, and null means no player is in the box.
        Player nearest = null; double minDist = Double.MAX_VALUE;
        for (Entity e : loc.getWorld().getNearbyEntities(loc, 50, 50, 50)) {
            if (e instanceof Player player) {
                double d = e.getLocation().distanceSquared(loc);
                if (d < minDist) { minDist = d; nearest = player; }
            }
        }
        return nearest;
    }
}
