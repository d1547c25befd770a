/*
 * Exercises the NeoForge port through one host shared by all tests. The orbital command hands out
 * rods whose custom data holds a ralvoLix string naming the strike. use posts a right-click event
 * to the game bus, and the tests read a cancelled result as the rod handler having taken it.
 * Strike results are read from the level's effect counts and entity list after tick lines. reset
 * puts the shared player and level back in a known state before each test, so results do not
 * depend on test order.
 */
package com.ralvolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** The mod as the stand-in NeoForge server loads it, driven by the lines a person types. */
class RalvoLixModTest {
    /** One server for all tests, as the game bus the mod registers on is shared by the JVM. */
    private static Main host;
    private static Player player;
    private static Level level;

    @BeforeAll
    static void start() throws Exception {
        host = new Main();
        player = host.player;
        level = host.level;
    }

    /** Lets the strikes of the test before run out, then starts from a clean world and inventory. */
    @BeforeEach
    void reset() {
        // Runs 80 ticks first, so blasts still scheduled by the previous test happen now and are
        // cleared below instead of being counted in this test.
        host.line("tick 80");
        player.items.clear();
        player.chat.clear();
        // Restored because one test deops the shared player, who would otherwise keep the lower
        // level.
        player.permissionLevel = 4;
        host.line("look 45 0");
        level.effects.clear();
    }

    private boolean use() {
        // True when a listener cancelled the right-click.
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player)).isCanceled();
    }

    @Test
    void loadingRegistersTheCommandAndTheRodHandler() {
        host.line("/orbital stab");
        assertEquals(1, player.items.size());
        assertTrue(use());
    }

    @Test
    void orbitalGivesOneUseRodsOnlyToPlayersAtLevelTwo() {
        // Subcommand to the rod's display name and the strike type stored as the ralvoLix
        // custom-data string, joined by '='.
        Map<String, String> rods = Map.of("stab", "Stab Shot=lightning", "tnt", "TNT Rain=tnt", "death", "Death Beam=death");
        rods.forEach((sub, nameAndType) -> {
            player.items.clear();
            host.line("/orbital " + sub);
            ItemStack rod = player.items.get(0);
            assertEquals(Items.FISHING_ROD, rod.getItem());
            // Damage 63 of a fishing rod's 64 durability leaves exactly one use.
            assertEquals(63, rod.getDamageValue());
            assertEquals(nameAndType, rod.get(DataComponents.CUSTOM_NAME).getString() + "="
                + rod.get(DataComponents.CUSTOM_DATA).copyTag().getString("ralvoLix"));
            assertEquals("You received a " + nameAndType.split("=")[0] + " rod!", player.chat.get(player.chat.size() - 1));
        });

        player.items.clear();
        // Run from the console, the command must give the player nothing. After deop, below level
        // two, the command is not even recognised for the player.
        host.line("console /orbital tnt");
        host.line("deop");
        host.line("/orbital tnt");
        assertTrue(player.items.isEmpty());
        assertTrue(player.chat.get(player.chat.size() - 1).startsWith("Unknown or incomplete command"));
    }

    @Test
    void devModeTogglesPerPlayerAndShowsDebugLines() {
        // Dev mode is switched on and a rod given. The changed look makes the raycast hit nothing,
        // so only the debug failure line appears.
        host.line("/orbital dev");
        host.line("/orbital stab");
        host.line("look -90 0");
        assertTrue(use());
        host.line("/orbital dev");
        // Exactly one Enabled line, and the second toggle ends with Disabled.
        assertEquals(1, player.chat.stream().filter(line -> line.startsWith("§a[DEV MODE] §7Enabled")).count());
        assertTrue(player.chat.contains("§7[DEBUG] Gave fishing rod with lightning strike NBT to Dev"));
        assertTrue(player.chat.contains("§c[DEBUG] No target found - raycast failed"));
        assertEquals("§c[DEV MODE] §7Disabled", player.chat.get(player.chat.size() - 1));
        // The ray hit nothing, so nothing fired and the rod is kept.
        assertEquals(Map.of(), level.effects);
        assertFalse(player.getMainHandItem().isEmpty());
    }

    @Test
    void tntRainDropsRingsThatDetonateTogetherAfterEightSeconds() throws InterruptedException {
        host.line("/orbital tnt");
        assertTrue(use());
        assertTrue(player.getMainHandItem().isEmpty());
        // A single cast spawns 1233 TNT at once. Each is a StrongerTnt with fuse 999999, 50 blocks
        // above ground.
        assertEquals(Map.of("entity tnt", 1233), level.effects);
        assertTrue(level.entities.stream().allMatch(tnt -> tnt instanceof StrongerTnt strong
            && strong.getFuse() == 999999 && strong.getY() == Level.GROUND + 50));

        // After 100 ticks all 1233 are still there, so neither their own fuse nor the tick count
        // sets them off.
        host.line("tick 100");
        assertEquals(1233, level.entities.size());
        // The detonation waits on wall-clock time rather than ticks. The test sleeps 8.5 seconds,
        // just past eight, and one more tick sets off all 1233 at power 6.
        Thread.sleep(8500);
        host.line("tick 1");
        assertEquals(1233, level.effects.get("explosion 6.0"));
        assertTrue(level.entities.isEmpty());
    }

    @Test
    void stabShotDrillsTheColumnOneBatchATick() {
        host.line("/orbital stab");
        assertTrue(use());
        assertTrue(player.getMainHandItem().isEmpty());
        host.line("tick 1");
        // The first tick fires 50 power-12 blasts. Five more ticks bring the total to 62 of power
        // 12 and 199 of power 7; Map.of equality shows nothing else was recorded.
        assertEquals(Map.of("explosion 12.0", 50), level.effects);
        host.line("tick 5");
        assertEquals(Map.of("explosion 12.0", 62, "explosion 7.0", 199), level.effects);
    }

    @Test
    void deathBeamChargesForSixtyTicksThenBlastsTheSky() {
        host.line("/orbital death");
        assertTrue(use());
        assertTrue(player.getMainHandItem().isEmpty());
        host.line("tick 60");
        // During the 60-tick charge only particles and six beacon sounds are recorded, with no
        // explosion.
        assertEquals(Map.of("particle END_ROD", 4500, "particle SOUL_FIRE_FLAME", 4500, "particle ELECTRIC_SPARK", 1920,
            "sound BEACON_AMBIENT", 6), level.effects);
        host.line("tick 1");
        assertEquals(500, level.effects.get("particle EXPLOSION_EMITTER"));
        assertEquals(1, level.effects.get("sound END_PORTAL_SPAWN"));
        assertNull(level.effects.get("explosion 12.0"));
        // The ten ticks after the blast add 10 power-12 and 80 power-8 explosions, plus 10 explode
        // sounds.
        host.line("tick 10");
        assertEquals(10, level.effects.get("explosion 12.0"));
        assertEquals(80, level.effects.get("explosion 8.0"));
        assertEquals(10, level.effects.get("sound GENERIC_EXPLODE"));
    }

    @Test
    void rodsWithoutTheStrikeKeyAreLeftAlone() {
        // A bare rod, and one whose custom data holds a key other than ralvoLix, both leave the
        // event uncancelled and record nothing.
        host.line("give fishing_rod");
        assertFalse(use());
        ItemStack otherData = new ItemStack(Items.FISHING_ROD);
        CompoundTag tag = new CompoundTag();
        tag.putString("other", "tnt");
        otherData.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        player.items.set(0, otherData);
        assertFalse(use());
        assertEquals(Map.of(), level.effects);
    }

    @Test
    void publicStaticCallsRunTheStrikes() {
        // These entry points take a level, a block position and a player directly, with no rod.
        // Their counts are the sums from the stab shot test (62 power 12, 199 power 7) and the
        // death beam test (10 power 12, 80 power 8).
        FishingRodHandler.executeLightningStrikeStatic(host.level, new BlockPos(10, 70, -10), player);
        FishingRodHandler.executeDeathStrikeStatic(host.level, new BlockPos(10, 70, -10), player);
        host.line("tick 71");
        assertEquals(62 + 10, level.effects.get("explosion 12.0"));
        assertEquals(199 + 80, level.effects.get("explosion 7.0") + level.effects.get("explosion 8.0"));
    }

    @Test
    void groundImpactTntExplodesOnceOnLandingOrWhenItsFuseRunsOut() {
        // One is placed at ground level, the other 30 blocks above; both are given power 5.
        GroundImpactTnt landed = new GroundImpactTnt(level, 0, Level.GROUND, 0, 5.0F);
        GroundImpactTnt falling = new GroundImpactTnt(level, 0, Level.GROUND + 30, 0, 5.0F);
        level.addFreshEntity(landed);
        level.addFreshEntity(falling);
        host.line("tick 1");
        // The extra direct tick makes the grounded one explode once at its given power 5 and be
        // removed.
        landed.tick();
        assertEquals(1, level.effects.get("explosion 5.0"));
        assertTrue(landed.isRemoved());

        // By tick 200 the raised one is removed as well, and its single blast is recorded at power
        // 4, not 5.
        host.line("tick 199");
        assertTrue(falling.isRemoved());
        assertEquals(1, level.effects.get("explosion 4.0"));
    }
}
