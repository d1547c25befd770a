/*
 * Checks each of the eight strike rods end to end. A command line puts a fishing rod, tagged under
 * a ralvolix key, in the player's main hand, and a use line casts it. Tick lines then let the
 * strike run, and the test reads the world's effect counts, its valid entities and the player's
 * chat. start builds a fresh host for every test, so world, player and plugin never carry over.
 * The log handler must be attached before that happens.
 */
package com.ralvolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LargeFireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.PufferFish;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The plugin as the stand-in Bukkit server loads it from plugin.yml, driven by the lines a person types. */
class RalvoLixPluginTest {
    /**
     * Command to the persistent-data key its rod must carry. Map.of has no fixed iteration order,
     * so the loop over it must not depend on which rod comes first.
     */
    private static final Map<String, String> KEYS = Map.of(
        "getcreeperstrike", "creeper_strike_rod", "getwitherstrike", "wither_strike_rod", "getosc", "classic_osc_rod",
        "getlightningstrike", "lightning_strike_rod", "getmeteor", "meteor_strike_rod", "getanvilrain", "anvil_rain_rod",
        "getdragonstrike", "dragon_strike_rod", "getzombiehorde", "zombie_horde_rod");

    /** Held here, so the logger that the handler is added to stays the plugin's. */
    private final Logger logger = Logger.getLogger("RalvoLix");
    /**
     * Messages logged for this test instance, in order; the handler below fills only this list.
     */
    private final List<String> log = new ArrayList<>();
    private Main host;
    private Player player;
    private World world;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // Attached before the host is built, because building it enables the plugin and the enable
        // line would otherwise never reach log.
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Keeps only the message text, not level or logger, so assertions compare plain
                // strings.
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        host = new Main();
        // The host's player and world, read once after it is built.
        player = host.player;
        world = host.world;
    }

    /** Gets the rod by its command and casts it. */
    private void cast(String command) {
        // The command puts the rod in the main hand and the use line casts it. Effects are cleared
        // afterwards, so each test counts only what the strike does on later ticks.
        host.line("/" + command);
        host.line("use");
        world.effects.clear();
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        // World.getEntities keeps spawn order and drops invalid entities, so indices such as
        // get(1) or get(25) below mean the nth live entity of that type in spawn order.
        return world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private int count(String effect) {
        // Zero for an effect that was never recorded, since effects only gains keys through
        // record.
        return world.effects.getOrDefault(effect, 0);
    }

    @Test
    void enablingLogsAndDisablingLogs() {
        // onEnable already ran when the host was built, so disabling leaves exactly these two
        // lines in this order.
        host.plugin.onDisable();
        assertEquals(List.of("RalvoLix v1.1.1 Enabled! 8 strike types loaded.", "RalvoLix Disabled."), log);
    }

    @Test
    void eachCommandGivesItsTaggedOneUseRodToPermittedPlayersOnly() {
        KEYS.forEach((command, key) -> {
            // Cleared per command, so the size of 2 counts only this command's messages.
            player.messages.clear();
            host.line("/" + command);
            ItemStack rod = player.getInventory().getItemInMainHand();
            ItemMeta meta = rod.getItemMeta();
            assertEquals(Material.FISHING_ROD, rod.getType());
            assertTrue(meta.getDisplayName().contains("ROD"));
            // substring(2) drops the leading § colour code, so the test fixes the lore text but
            // not its colour.
            assertEquals("[Single Use]", meta.getLore().get(meta.getLore().size() - 1).substring(2));
            assertEquals(3, meta.getItemFlags().size());
            assertTrue(meta.getPersistentDataContainer().has(new NamespacedKey("ralvolix", key), PersistentDataType.BYTE));
            // A fishing rod has 64 durability in the game, so damage 63 leaves it a single use.
            assertEquals(63, meta.getDamage());
            assertEquals(2, player.messages.size());
            // Emptying the hand stops a rod from the last command from passing the next command's
            // checks.
            player.getInventory().setItemInMainHand(null);
        });

        List<String> console = new ArrayList<>();
        // The console sender is a plain lambda, not a Player, so the command must refuse it; its
        // reply is collected through console::add.
        host.server.dispatchCommand(console::add, "getosc");
        assertEquals(List.of("Only players can use this!"), console);
        // After deop the meteor command must give nothing (the hand stays AIR) and answer with the
        // permission message.
        host.line("deop");
        host.line("/getmeteor");
        assertEquals(Material.AIR, player.getInventory().getItemInMainHand().getType());
        assertTrue(player.messages.get(player.messages.size() - 1).endsWith("You don't have permission for this strike!"));
    }

    @Test
    void creeperStrikeKillsThroughTotemsAndArmourThenBlastsTheCrater() {
        // A totem in the off hand and a helmet would normally save or shield the player; the
        // strike is expected to kill anyway.
        player.getInventory().setItemInOffHand(new ItemStack(Material.TOTEM_OF_UNDYING));
        player.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
        cast("getcreeperstrike");
        assertTrue(player.messages.contains("§4§l☢ ORBITAL STRIKE INCOMING ☢"));
        assertEquals(Material.AIR, player.getInventory().getItemInMainHand().getType());
        // Counting the tick lines, nothing of power 8 has exploded 34 ticks after the cast; the
        // kill comes on the 35th.
        host.line("tick 34");
        assertEquals(0, count("explosion 8.0"));
        // At 0.1 health the wither kills the player in the same tick, stripped of armour and totem,
        // so nothing drops. The saved helmet drops a tick later.
        host.line("tick 1");
        assertFalse(player.isValid());
        assertEquals(Material.AIR, player.getInventory().getItemInOffHand().getType());
        assertNull(player.getInventory().getArmorContents()[3]);
        assertEquals(0, count("entity ITEM"));
        host.line("tick 1");
        assertEquals(1, count("entity ITEM"));

        // By tick 89 the world has counted 365 explosions: 228 of power 8 and 137 of other powers.
        // Clearing afterwards isolates tick 90, which adds 16 of power 18 and one of power 30.
        host.line("tick 53");
        int explosions = world.effects.entrySet().stream().filter(e -> e.getKey().startsWith("explosion"))
            .mapToInt(Map.Entry::getValue).sum();
        assertEquals(137 + 228, explosions);
        assertEquals(228, count("explosion 8.0"));
        world.effects.clear();
        host.line("tick 1");
        assertEquals(16, count("explosion 18.0"));
        assertEquals(1, count("explosion 30.0"));
    }

    @Test
    void witherStrikeRainsWithersBadPotionsAndPufferfish() {
        cast("getwitherstrike");
        host.line("tick 130");
        assertEquals(5, all(Wither.class).size());
        assertTrue(all(Wither.class).stream().allMatch(wither -> wither.getCustomName().contains("Orbital Wither")));
        // Fifteen splash potions, each carrying exactly one custom effect.
        assertEquals(15, all(ThrownPotion.class).size());
        for (ThrownPotion potion : all(ThrownPotion.class)) {
            assertEquals(1, ((PotionMeta) potion.getItem().getItemMeta()).getCustomEffects().size());
        }
        assertEquals(8, count("entity ITEM"));
        // One ENTITY_EFFECT particle per potion. The stub world rejects that particle without
        // Color data, so a call missing it would throw instead of being counted.
        assertEquals(15, count("particle ENTITY_EFFECT"));
        // At most eight, because getEntities leaves out pufferfish that are no longer valid; every
        // one still alive must be fully puffed, state 3.
        assertTrue(all(PufferFish.class).size() <= 8);
        assertTrue(all(PufferFish.class).stream().allMatch(fish -> fish.getPuffState() == 3));
    }

    @Test
    void classicStrikeDropsThreeWavesOfTntThenOneBlast() {
        cast("getosc");
        host.line("tick 5");
        List<TNTPrimed> firstWave = all(TNTPrimed.class);
        assertEquals(5, firstWave.size());
        for (TNTPrimed tnt : firstWave) {
            // The fuse is a third of the height above the top block at GROUND - 1 = 63, and never
            // below 10. A TNT at y 100 gets (100 - 63) / 3 = 12; one at y 80 gets 5, raised to 10.
            assertEquals(Math.max(10, (int) ((tnt.getLocation().getY() - (World.GROUND - 1)) / 3.0)), tnt.getFuseTicks());
        }
        host.line("tick 59");
        // By tick 64 there are 35 TNT and no power-12 blast yet; the single blast comes on tick
        // 65.
        assertEquals(35, all(TNTPrimed.class).size());
        assertEquals(0, count("explosion 12.0"));
        host.line("tick 1");
        assertEquals(1, count("explosion 12.0"));
    }

    @Test
    void lightningStormSpiralsAndSlowsMobsButNotPlayers() {
        // Spawned before the cast, so the zombie is already in the world while the storm runs.
        Zombie nearby = world.spawn(new Location(world, 1, World.GROUND, 3), Zombie.class);
        cast("getlightningstrike");
        host.line("tick 120");
        assertEquals(60, count("entity LIGHTNING_BOLT"));
        // limit(2) checks only the first two effects, slowness then glowing in that order; more
        // effects after them are allowed.
        assertEquals(List.of(PotionEffectType.SLOWNESS, PotionEffectType.GLOWING),
            nearby.getActivePotionEffects().stream().limit(2).map(PotionEffect::getType).toList());
        assertTrue(player.getActivePotionEffects().isEmpty());
        host.line("tick 10");
        // Ten more ticks add nine bolts, from 60 to 69.
        assertEquals(69, count("entity LIGHTNING_BOLT"));
    }

    @Test
    void meteorShowerThrowsTwentyFiveFireballsThenAMegaMeteor() {
        cast("getmeteor");
        host.line("tick 199");
        // Twenty-five fireballs by tick 199, each incendiary with yield 4. The 26th, at index 25
        // in spawn order, arrives on tick 200 with yield 8.
        assertEquals(25, all(LargeFireball.class).size());
        assertTrue(all(LargeFireball.class).stream().allMatch(ball -> ball.isIncendiary() && ball.getYield() == 4));
        host.line("tick 1");
        assertEquals(8, all(LargeFireball.class).get(25).getYield());
    }

    @Test
    void anvilRainDropsFortyHurtingAnvilsFromTheTop() {
        cast("getanvilrain");
        host.line("tick 170");
        assertEquals(40, all(FallingBlock.class).size());
        // The stub world simulates nothing, so every anvil stays at the height it was spawned at.
        assertTrue(all(FallingBlock.class).stream().allMatch(anvil -> anvil.canHurtEntities() && anvil.getLocation().getY() == 310));
        assertEquals(5 + 4, count("sound BLOCK_ANVIL_LAND"));
    }

    @Test
    void dragonStrikeSummonsADragonThatShootsThenReturnsToTheVoid() {
        cast("getdragonstrike");
        host.line("tick 45");
        // get(0) is the first dragon spawned.
        EnderDragon dragon = all(EnderDragon.class).get(0);
        assertTrue(dragon.getCustomName().contains("Orbital Dragon"));
        assertEquals(500, dragon.getHealth());
        assertSame(player, dragon.getTarget());
        // Thirty-six dragon fireballs by tick 644 while the dragon is still valid. It is gone on
        // tick 645, 600 ticks after the first check.
        host.line("tick 599");
        assertEquals(36, count("entity DRAGON_FIREBALL"));
        assertTrue(dragon.isValid());
        host.line("tick 1");
        assertFalse(dragon.isValid());
        assertEquals("§5The Orbital Dragon has returned to the void.", player.messages.get(player.messages.size() - 1));
    }

    @Test
    void zombieHordeLandsFiftyArmedZombiesSparedFallDamageForAHundredTicks() {
        // Not part of the horde, so it must never get fall protection. Spawned first, it holds
        // index 0, and the horde starts at index 1.
        Zombie plain = world.spawn(new Location(world, 1, World.GROUND, 1), Zombie.class);
        cast("getzombiehorde");
        host.line("tick 5");
        Zombie first = all(Zombie.class).get(1);
        // fall reports cancellation. Fall damage to a horde zombie is cancelled; another cause, or
        // the plain zombie, is not. By tick 105 the protection has ended.
        assertTrue(fall(first, DamageCause.FALL));
        assertFalse(fall(first, DamageCause.ENTITY_ATTACK));
        assertFalse(fall(plain, DamageCause.FALL));
        host.line("tick 100");
        assertFalse(fall(first, DamageCause.FALL));

        // By tick 160 the count is 51: the plain zombie plus fifty horde zombies at indices 1 to
        // 50.
        host.line("tick 55");
        List<Zombie> horde = all(Zombie.class).subList(1, 51);
        assertEquals(51, all(Zombie.class).size());
        for (Zombie zombie : horde) {
            assertEquals(40, zombie.getHealth());
            assertEquals(3, zombie.getActivePotionEffects().size());
            assertNotNull(zombie.getEquipment().getItemInMainHand());
            String tier = zombie.getEquipment().getItemInMainHand().getType().name().split("_")[0];
            for (ItemStack armour : zombie.getEquipment().getArmorContents()) {
                // Armour matches the sword's tier by its first word, with leather paired with a
                // wooden sword: WOODEN_SWORD goes with LEATHER_HELMET, IRON_SWORD with
                // IRON_HELMET.
                assertEquals(tier.equals("WOODEN") ? "LEATHER" : tier, armour.getType().name().split("_")[0]);
            }
        }
        assertEquals("§250 Orbital Zombies have landed. Goodnight.", player.messages.get(player.messages.size() - 1));
    }

    /** True when the damage event was cancelled. */
    private boolean fall(Zombie zombie, DamageCause cause) {
        // A fresh event of 10 damage, passed through the plugin manager so every registered
        // listener sees it before isCancelled is read.
        EntityDamageEvent event = new EntityDamageEvent(zombie, cause, 10);
        host.server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void otherRodsAndOtherFishingStatesAreLeftAlone() {
        // A plain rod from give carries no strike key, so casting it must not be cancelled.
        host.line("give fishing_rod");
        PlayerFishEvent cast = new PlayerFishEvent(player, PlayerFishEvent.State.FISHING);
        host.server.getPluginManager().callEvent(cast);
        assertFalse(cast.isCancelled());

        player.getInventory().setItemInMainHand(null);
        // A strike rod that is reeled in rather than cast is left alone: the event is not
        // cancelled and the rod stays in hand. Effects were not cleared after this line, so the
        // empty map 100 ticks later also shows that giving a rod records nothing.
        host.line("/getosc");
        PlayerFishEvent reel = new PlayerFishEvent(player, PlayerFishEvent.State.REEL_IN);
        host.server.getPluginManager().callEvent(reel);
        assertFalse(reel.isCancelled());
        assertEquals(Material.FISHING_ROD, player.getInventory().getItemInMainHand().getType());
        host.line("tick 100");
        assertEquals(Map.of(), world.effects);
    }
}
