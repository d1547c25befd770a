package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

/** Stand-in for Bukkit's ItemStack: a material, an amount, enchantments and the item's meta. */
public class ItemStack {
    private final Material type;
    private final int amount;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    /**
     * Returns the stored meta itself, so edits stick without setItemMeta; Bukkit returns a copy
     * each call.
     */
    public ItemMeta getItemMeta() {
        if (meta == null) {
            meta = type == Material.SPLASH_POTION ? new PotionMeta() : new ItemMeta();
        }
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString() {
        return amount + " " + type + (enchantments.isEmpty() ? "" : " " + enchantments) + (meta == null ? "" : " " + meta);
    }
}
