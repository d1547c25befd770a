/*
 * Kinds carry only a name and a height, unlike Minecraft's EntityType, which also has a width.
 */
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's EntityType: an entity kind with its name and height. */
public class EntityType<T extends Entity> {
    public static final EntityType<PrimedTnt> TNT = new EntityType<>("tnt", 0.98F);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", 1.8F);

    private final String name;
    private final float height;

    private EntityType(String name, float height) {
        this.name = name;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return name;
    }
}
