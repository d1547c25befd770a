package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

/** Stand-in for Bukkit's ItemMeta: name, lore, flags, tags and damage, as every item's meta has in Bukkit. */
public class ItemMeta implements Damageable {
    private final Set<ItemFlag> itemFlags = EnumSet.noneOf(ItemFlag.class);
    private final PersistentDataContainer container = new PersistentDataContainer();
    private String displayName;
    private List<String> lore;
    private int damage;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Lore and flags come back as the stored objects, so changing them alters the meta; Bukkit
     * hands back copies.
     */
    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public void addItemFlags(ItemFlag... flags) {
        itemFlags.addAll(List.of(flags));
    }

    public Set<ItemFlag> getItemFlags() {
        return itemFlags;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public String toString() {
        return "name=" + displayName + " lore=" + lore + " flags=" + itemFlags + " tags=" + container + " damage=" + damage;
    }
}
