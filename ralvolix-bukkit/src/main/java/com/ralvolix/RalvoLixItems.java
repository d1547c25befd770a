/*
 * Builds the eight strike rods and recognises them later. Each public getter passes a fixed
 * display name, a lore list and one key string to buildRod. buildRod makes a single fishing rod,
 * hides its enchant, attribute and unbreakable tooltips, stores a byte under a plugin-namespaced
 * key and damages the rod down to one use. The is* checks go through hasKey, which tests only for
 * that key on a fishing rod, so display name and lore play no part in matching. Both sides build
 * keys from RalvoLixPlugin.getInstance(), so neither works before the plugin has set its instance.
 */
package com.ralvolix;

import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Creates all RalvoLix fishing rod items.
 * Each rod has unique lore, PersistentData tag, and durability = 1 (one use).
 */
public class RalvoLixItems {

    // ─── PersistentDataContainer keys ────────────────────────────────
    // These strings are stored on every rod given out; renaming one means rods already in
    // inventories no longer match.
    public static final String CREEPER_STRIKE_KEY      = "creeper_strike_rod";
    /**
     * Each string becomes the key part of a NamespacedKey whose namespace comes from the plugin.
     * Since every constant differs, a rod matches only the is* check for its own key.
     */
    public static final String WITHER_STRIKE_KEY       = "wither_strike_rod";
    public static final String CLASSIC_OSC_KEY         = "classic_osc_rod";
    public static final String LIGHTNING_STRIKE_KEY    = "lightning_strike_rod";
    public static final String METEOR_STRIKE_KEY       = "meteor_strike_rod";
    public static final String ANVIL_RAIN_KEY          = "anvil_rain_rod";
    public static final String DRAGON_STRIKE_KEY       = "dragon_strike_rod";
    public static final String ZOMBIE_HORDE_KEY        = "zombie_horde_rod";

    // ─── Durability ──────────────────────────────────────────────────
    // Fishing rods have max durability of 64. Setting Damage to 63 leaves exactly 1 use.
    private static final int MAX_DAMAGE = 63;

    // ─────────────────────────────────────────────────────────────────
    //  ITEM BUILDERS
    // ─────────────────────────────────────────────────────────────────

    public static ItemStack getCreeperStrikeRod() {
        // The empty string between the two colors turns the sum into a String, because two
        // ChatColor values cannot be joined with + alone. The empty lore entry leaves a blank line
        // between the description and the cast prompt.
        return buildRod(Material.FISHING_ROD,
                ChatColor.GREEN + "" + ChatColor.BOLD + "☢ MEGA CREEPER ORBITAL ROD ☢",
                Arrays.asList(
                        ChatColor.DARK_GREEN + "Calls down a GIANT Creeper from orbit.",
                        ChatColor.RED + "Ignores Totems. Ignores Netherite Armor.",
                        ChatColor.GRAY + "Crater size: CATASTROPHIC",
                        "",
                        ChatColor.YELLOW + "» Cast to strike «",
                        ChatColor.DARK_GRAY + "[Single Use]"
                ), CREEPER_STRIKE_KEY);
    }

    public static ItemStack getWitherStrikeRod() {
        // The lore is display text only. Recognising this rod depends on WITHER_STRIKE_KEY alone.
        return buildRod(Material.FISHING_ROD,
                ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "☠ WITHER ORBITAL ROD ☠",
                Arrays.asList(
                        ChatColor.LIGHT_PURPLE + "Rains Withers, bad potions and pufferfish.",
                        ChatColor.GRAY + "Causes: Wither, Poison, Nausea & more",
                        "",
                        ChatColor.YELLOW + "» Cast to strike «",
                        ChatColor.DARK_GRAY + "[Single Use]"
                ), WITHER_STRIKE_KEY);
    }

    public static ItemStack getClassicOSCRod() {
        // All eight getters share this shape and differ only in name, lore lines and key. A new
        // rod needs a new key constant, a getter here and an is* check below.
        return buildRod(Material.FISHING_ROD,
                ChatColor.GOLD + "" + ChatColor.BOLD + "💥 CLASSIC ORBITAL STRIKE ROD 💥",
                Arrays.asList(
                        ChatColor.YELLOW + "3-wave TNT bombardment from orbit.",
                        ChatColor.GRAY + "35 TNT total. Final shockwave at impact.",
                        "",
                        ChatColor.YELLOW + "» Cast to strike «",
                        ChatColor.DARK_GRAY + "[Single Use]"
                ), CLASSIC_OSC_KEY);
    }

    public static ItemStack getLightningStrikeRod() {
        return buildRod(Material.FISHING_ROD,
                ChatColor.YELLOW + "" + ChatColor.BOLD + "⚡ LIGHTNING ORBITAL ROD ⚡",
                Arrays.asList(
                        ChatColor.YELLOW + "Calls down 30+ lightning bolts from orbit.",
                        ChatColor.WHITE + "Ignites terrain. Stuns all nearby mobs.",
                        ChatColor.GRAY + "Channeled spiral pattern.",
                        "",
                        ChatColor.YELLOW + "» Cast to strike «",
                        ChatColor.DARK_GRAY + "[Single Use]"
                ), LIGHTNING_STRIKE_KEY);
    }

    public static ItemStack getMeteorStrikeRod() {
        return buildRod(Material.FISHING_ROD,
                ChatColor.RED + "" + ChatColor.BOLD + "☄ METEOR SHOWER ROD ☄",
                Arrays.asList(
                        ChatColor.RED + "Rains flaming fireballs from the sky.",
                        ChatColor.DARK_RED + "Each meteor creates its own explosion.",
                        ChatColor.GRAY + "Burns. Craters. Destroys.",
                        "",
                        ChatColor.YELLOW + "» Cast to strike «",
                        ChatColor.DARK_GRAY + "[Single Use]"
                ), METEOR_STRIKE_KEY);
    }

    public static ItemStack getAnvilRainRod() {
        return buildRod(Material.FISHING_ROD,
                ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "⚒ ANVIL RAIN ROD ⚒",
                Arrays.asList(
                        ChatColor.GRAY + "Drops 40 anvils from maximum height.",
                        ChatColor.WHITE + "Each anvil hits with crushing force.",
                        ChatColor.DARK_GRAY + "Instant kill. No explosion needed.",
                        "",
                        ChatColor.YELLOW + "» Cast to strike «",
                        ChatColor.DARK_GRAY + "[Single Use]"
                ), ANVIL_RAIN_KEY);
    }

    public static ItemStack getDragonStrikeRod() {
        return buildRod(Material.FISHING_ROD,
                ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "🐉 ENDER DRAGON ROD 🐉",
                Arrays.asList(
                        ChatColor.DARK_PURPLE + "Summons an Ender Dragon from the void.",
                        ChatColor.LIGHT_PURPLE + "Dragon fires acid breath. Destroys all.",
                        ChatColor.GRAY + "Despawns after 30 seconds.",
                        "",
                        ChatColor.YELLOW + "» Cast to strike «",
                        ChatColor.DARK_GRAY + "[Single Use]"
                ), DRAGON_STRIKE_KEY);
    }

    public static ItemStack getZombieHordeRod() {
        // Every call returns a newly built ItemStack, so each command gives a separate rod.
        return buildRod(Material.FISHING_ROD,
                ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "🧟 ZOMBIE HORDE ROD 🧟",
                Arrays.asList(
                        ChatColor.GREEN + "Drops 50 armed zombies from orbit.",
                        ChatColor.DARK_GREEN + "Each zombie has random armour & weapons.",
                        ChatColor.GRAY + "They target all nearby players.",
                        "",
                        ChatColor.YELLOW + "» Cast to strike «",
                        ChatColor.DARK_GRAY + "[Single Use]"
                ), ZOMBIE_HORDE_KEY);
    }

    // ─────────────────────────────────────────────────────────────────
    //  BUILDER
    // ─────────────────────────────────────────────────────────────────

    private static ItemStack buildRod(Material mat, String name, List<String> lore, String keyName) {
        // A stack of one rod. Fishing rods do not stack, so each rod given fills its own slot.
        ItemStack item = new ItemStack(mat, 1);
        // getItemMeta hands back a copy, so the edits below reach the item only through
        // setItemMeta at the end.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);

        // Tag the item so we know it's our custom rod
        NamespacedKey key = new NamespacedKey(RalvoLixPlugin.getInstance(), keyName);
        // The stored value 1 is never read back. hasKey checks only that a BYTE entry exists under
        // the key.
        meta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);

        // Leave only one use of durability
        if (meta instanceof Damageable) {
            ((Damageable) meta).setDamage(MAX_DAMAGE);
        }

        // Must come after the tag and the damage are set on the meta; placed earlier, the item
        // would lose them.
        item.setItemMeta(meta);
        return item;
    }

    // ─────────────────────────────────────────────────────────────────
    //  VALIDATION — is this item one of our rods?
    // ─────────────────────────────────────────────────────────────────

    public static boolean isCreeperStrikeRod(ItemStack i) { return hasKey(i, CREEPER_STRIKE_KEY); }
    /**
     * Each check is a single hasKey call with its own key. A rod built by a getter passes only the
     * check for that same key.
     */
    public static boolean isWitherStrikeRod(ItemStack i)  { return hasKey(i, WITHER_STRIKE_KEY); }
    public static boolean isClassicOSCRod(ItemStack i)    { return hasKey(i, CLASSIC_OSC_KEY); }
    public static boolean isLightningStrikeRod(ItemStack i){ return hasKey(i, LIGHTNING_STRIKE_KEY); }
    public static boolean isMeteorStrikeRod(ItemStack i)  { return hasKey(i, METEOR_STRIKE_KEY); }
    public static boolean isAnvilRainRod(ItemStack i)     { return hasKey(i, ANVIL_RAIN_KEY); }
    public static boolean isDragonStrikeRod(ItemStack i)  { return hasKey(i, DRAGON_STRIKE_KEY); }
    public static boolean isZombieHordeRod(ItemStack i)   { return hasKey(i, ZOMBIE_HORDE_KEY); }

    /**
     * Returns false for null, for any material other than a fishing rod and for items without
     * meta, before it looks up the key.
     */
    private static boolean hasKey(ItemStack item, String keyName) {
        // Testing the material first also means the tag is not matched on any other item type.
        if (item == null || item.getType() != Material.FISHING_ROD) return false;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return false;
        // The key is rebuilt on every call. It equals the one stored in buildRod because both use
        // the same plugin and the same string.
        NamespacedKey key = new NamespacedKey(RalvoLixPlugin.getInstance(), keyName);
        // Asking for BYTE matches an entry stored with that type, which is how buildRod writes it.
        return meta.getPersistentDataContainer().has(key, PersistentDataType.BYTE);
    }
}
