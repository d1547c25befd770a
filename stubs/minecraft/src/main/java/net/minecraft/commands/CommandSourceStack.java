package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's CommandSourceStack: who runs a command, and at which permission level. */
public class CommandSourceStack {
    private final Entity entity;
    private final int permissionLevel;

    /** A null entity is the server console. */
    public CommandSourceStack(Entity entity, int permissionLevel) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendFailure(Component message) {
        if (entity instanceof Player player) {
            player.sendSystemMessage(message);
        } else {
            System.out.println("[console] " + message);
        }
    }
}
