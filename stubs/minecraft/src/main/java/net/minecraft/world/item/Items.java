package net.minecraft.world.item;

/** Stand-in for Minecraft's Items. */
public class Items {
    public static final Item FISHING_ROD = new Item("fishing_rod", 64);
}
