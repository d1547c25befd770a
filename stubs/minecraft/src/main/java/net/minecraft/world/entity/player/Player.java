package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's Player: a name, a permission level, the chat it was sent and a list of
 * items that holds up to 36 that are not empty. The first of those is the one in the main hand.
 */
public class Player extends LivingEntity {
    public final List<ItemStack> items = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();
    public int permissionLevel = 4;
    private final String name;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel);
    }

    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
        System.out.println("[chat] " + message.getString().replaceAll("§.", ""));
    }

    public boolean addItem(ItemStack stack) {
        return items.stream().filter(item -> !item.isEmpty()).count() < 36 && items.add(stack);
    }

    /** The stack lands at the player's feet, where it is only counted. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        level().effects.merge("entity item", 1, Integer::sum);
    }

    public ItemStack getMainHandItem() {
        return items.stream().filter(stack -> !stack.isEmpty()).findFirst().orElse(ItemStack.EMPTY);
    }
}
