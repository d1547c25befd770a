package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's ThrownPotion: the potion item it carries. */
public class ThrownPotion extends Entity {
    private ItemStack item;

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
