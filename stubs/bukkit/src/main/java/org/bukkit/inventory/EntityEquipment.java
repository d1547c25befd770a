package org.bukkit.inventory;

/** Stand-in for Bukkit's EntityEquipment: armour (boots, leggings, chestplate, helmet) and the main hand. */
public class EntityEquipment {
    private ItemStack[] armor = new ItemStack[4];
    private ItemStack itemInMainHand;

    public void setBoots(ItemStack item) {
        armor[0] = item;
    }

    public void setLeggings(ItemStack item) {
        armor[1] = item;
    }

    public void setChestplate(ItemStack item) {
        armor[2] = item;
    }

    public void setHelmet(ItemStack item) {
        armor[3] = item;
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armor = items.clone();
    }

    public ItemStack getItemInMainHand() {
        // Null when nothing was set, where Bukkit always gives an item, air if empty.
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        itemInMainHand = item;
    }
}
