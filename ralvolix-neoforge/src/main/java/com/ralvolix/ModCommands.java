package com.ralvolix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Found by annotation on the game bus, so the static handler needs no manual registration.
 */
@EventBusSubscriber(modid = RalvoLix.MOD_ID)
public class ModCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // All subcommands inherit the level-2 requirement, so only operators can get the rods or
        // toggle dev mode.
        dispatcher.register(
            Commands.literal("orbital")
                .requires(source -> source.hasPermission(2)) // OP level required
                .then(Commands.literal("stab")
                    .executes(ModCommands::giveStabRod))
                .then(Commands.literal("tnt")
                    .executes(ModCommands::giveTNTRod))
                .then(Commands.literal("death")
                    .executes(ModCommands::giveDeathRod))
                .then(Commands.literal("dev")
                    .executes(ModCommands::toggleDevMode))
        );
    }

    /**
     * Returns 0 when the source is not a player, such as the console or a command block, and then
     * nothing is given.
     */
    private static int giveStabRod(CommandContext<CommandSourceStack> context) {
        if (context.getSource().getEntity() instanceof Player player) {
            // Create a fishing rod with custom NBT
            ItemStack fishingRod = new ItemStack(Items.FISHING_ROD);

            // Damage the fishing rod to max durability - 1 so it breaks after one use
            fishingRod.setDamageValue(fishingRod.getMaxDamage() - 1);

            // Add custom NBT to mark this as a Stab Shot rod
            CompoundTag customData = new CompoundTag();
            // The "lightning" type leads to the Stab Shot column in the handler. The value must
            // match the handler's string exactly.
            customData.putString("ralvoLix", "lightning");
            fishingRod.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));

            // Add custom name
            fishingRod.set(DataComponents.CUSTOM_NAME, Component.literal("Stab Shot"));

            // Give to player, or drop it at their feet when the inventory is full
            if (!player.addItem(fishingRod)) {
                player.drop(fishingRod, false);
            }
            player.sendSystemMessage(Component.literal("You received a Stab Shot rod!"));
            if (DebugManager.isDevMode(player)) {
                player.sendSystemMessage(Component.literal("§7[DEBUG] Gave fishing rod with lightning strike NBT to " + player.getName().getString()));
            }
            return 1;
        }
        return 0;
    }

    private static int giveTNTRod(CommandContext<CommandSourceStack> context) {
        if (context.getSource().getEntity() instanceof Player player) {
            // Create a fishing rod with custom NBT
            ItemStack fishingRod = new ItemStack(Items.FISHING_ROD);

            // Damage the fishing rod to max durability - 1 so it breaks after one use
            fishingRod.setDamageValue(fishingRod.getMaxDamage() - 1);

            // Add custom NBT to mark this as a TNT Rain rod
            CompoundTag customData = new CompoundTag();
            // Must match the handler's "tnt" string exactly, or the rod does nothing on use.
            customData.putString("ralvoLix", "tnt");
            fishingRod.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));

            // Add custom name
            fishingRod.set(DataComponents.CUSTOM_NAME, Component.literal("TNT Rain"));

            // Give to player, or drop it at their feet when the inventory is full
            if (!player.addItem(fishingRod)) {
                player.drop(fishingRod, false);
            }
            player.sendSystemMessage(Component.literal("You received a TNT Rain rod!"));
            if (DebugManager.isDevMode(player)) {
                player.sendSystemMessage(Component.literal("§7[DEBUG] Gave fishing rod with TNT strike NBT to " + player.getName().getString()));
            }
            return 1;
        }
        return 0;
    }

    private static int giveDeathRod(CommandContext<CommandSourceStack> context) {
        if (context.getSource().getEntity() instanceof Player player) {
            // Create a fishing rod with custom NBT
            ItemStack fishingRod = new ItemStack(Items.FISHING_ROD);

            // Damage the fishing rod to max durability - 1 so it breaks after one use
            fishingRod.setDamageValue(fishingRod.getMaxDamage() - 1);

            // Add custom NBT to mark this as a Death Beam rod
            CompoundTag customData = new CompoundTag();
            // Must match the handler's "death" string exactly, or the rod does nothing on use.
            customData.putString("ralvoLix", "death");
            fishingRod.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));

            // Add custom name
            fishingRod.set(DataComponents.CUSTOM_NAME, Component.literal("Death Beam"));

            // Give to player, or drop it at their feet when the inventory is full
            if (!player.addItem(fishingRod)) {
                player.drop(fishingRod, false);
            }
            player.sendSystemMessage(Component.literal("You received a Death Beam rod!"));
            if (DebugManager.isDevMode(player)) {
                player.sendSystemMessage(Component.literal("§7[DEBUG] Gave fishing rod with death strike NBT to " + player.getName().getString()));
            }
            return 1;
        }
        return 0;
    }

    /**
     * Only a player can toggle. Dev mode is tracked per player, so the command has no meaning for
     * the console.
     */
    private static int toggleDevMode(CommandContext<CommandSourceStack> context) {
        if (context.getSource().getEntity() instanceof Player player) {
            boolean newState = DebugManager.toggleDevMode(player);
            if (newState) {
                player.sendSystemMessage(Component.literal("§a[DEV MODE] §7Enabled - Debug messages will appear in chat"));
            } else {
                player.sendSystemMessage(Component.literal("§c[DEV MODE] §7Disabled"));
            }
            return 1;
        }
        return 0;
    }
}
