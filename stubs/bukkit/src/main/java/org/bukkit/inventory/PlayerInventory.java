package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's PlayerInventory: 36 slots, the off hand and the armour. The first slot
 * that holds an item is the one in the main hand.
 */
public class PlayerInventory extends EntityEquipment {
    private final ItemStack[] contents = new ItemStack[36];
    private ItemStack itemInOffHand = new ItemStack(Material.AIR);

    private static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }

    private int mainHandSlot() {
        for (int i = 0; i < contents.length; i++) {
            if (!isEmpty(contents[i])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = contents[mainHandSlot()];
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        contents[mainHandSlot()] = item;
    }

    public ItemStack getItemInOffHand() {
        return itemInOffHand;
    }

    public void setItemInOffHand(ItemStack item) {
        itemInOffHand = item;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /** Each item goes to the first empty slot; what does not fit is handed back by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = 0;
            while (slot < contents.length && !isEmpty(contents[slot])) {
                slot++;
            }
            if (slot < contents.length) {
                contents[slot] = items[i];
            } else {
                leftOver.put(i, items[i]);
            }
        }
        return leftOver;
    }
}
