package org.bukkit;

import org.bukkit.block.data.BlockData;

/** Stand-in for Bukkit's Material: the items and blocks the plugin and the flat world use. */
public enum Material {
    AIR, STONE, ANVIL, FISHING_ROD, SPLASH_POTION, PUFFERFISH, TOTEM_OF_UNDYING,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS, WOODEN_SWORD,
    GOLDEN_HELMET, GOLDEN_CHESTPLATE, GOLDEN_LEGGINGS, GOLDEN_BOOTS, GOLDEN_SWORD,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, IRON_SWORD,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, DIAMOND_SWORD;

    public boolean isSolid() {
        return this == STONE || this == ANVIL;
    }

    public BlockData createBlockData() {
        return new BlockData(this);
    }
}
