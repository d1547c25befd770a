package net.minecraft.world.item;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Minecraft's ItemStack: an item, a count, its damage and its components. */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final Map<String, Object> components = new TreeMap<>();
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, Math.min(damage, getMaxDamage()));
    }

    /** Damages the stack; at its durability it breaks and is used up. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Entity and slot are ignored here, so there is no creative-mode exemption and no
        // Unbreaking, unlike Minecraft.
        setDamageValue(damage + amount);
        if (damage >= getMaxDamage()) {
            count--;
        }
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type.toString(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type.toString());
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type.toString());
    }

    @Override
    public String toString() {
        return count + " " + item + " " + components + " damage " + damage + "/" + getMaxDamage();
    }
}
