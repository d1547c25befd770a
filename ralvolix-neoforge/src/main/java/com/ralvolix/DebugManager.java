package com.ralvolix;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages debug/dev mode for players.
 * When enabled, players see debug information in chat when using orbital strike fishing rods.
 */
public class DebugManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RalvoLix.MOD_ID);
    /**
     * Dev mode is held only in memory, so every player starts with it off after a server restart.
     * Keyed by UUID rather than by name, so the flag stays with a player across renames and
     * reconnects.
     */
    private static final Set<UUID> devModePlayers = new HashSet<>();

    /**
     * Toggle dev mode for a player
     * @return true if dev mode is now enabled, false if disabled
     */
    public static boolean toggleDevMode(Player player) {
        UUID uuid = player.getUUID();
        if (devModePlayers.contains(uuid)) {
            devModePlayers.remove(uuid);
            LOGGER.info("Dev mode disabled for player: {}", player.getName().getString());
            return false;
        } else {
            devModePlayers.add(uuid);
            LOGGER.info("Dev mode enabled for player: {}", player.getName().getString());
            return true;
        }
    }

    /**
     * Check if a player has dev mode enabled
     */
    public static boolean isDevMode(Player player) {
        return devModePlayers.contains(player.getUUID());
    }

    /**
     * Log a message to server console (always logs, regardless of dev mode)
     */
    public static void logToConsole(String message) {
        LOGGER.info("[ORBITAL STRIKE] {}", message);
    }
}
