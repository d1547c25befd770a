/*
 * Gives a player one of eight one-use strike rods when they run a matching /get command. onCommand
 * turns the registered command name into a strike key and checks the permission "ralvolix.<key>".
 * It then asks RalvoLixItems for the rod, adds it to the inventory and sends two chat lines. The
 * same command name is matched in three switches, so a new command needs a case in each of them
 * and a builder in RalvoLixItems.
 */
package com.ralvolix;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * All /get* commands.
 * Each command is permission-gated before giving the rod.
 */
public class RalvoLixCommands implements CommandExecutor {

    private final RalvoLixPlugin plugin;

    public RalvoLixCommands(RalvoLixPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns false only when no rod is built for the name, which makes Bukkit send the command's
     * usage text. Every other path, refusals included, returns true.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command-block senders get a plain refusal and true, so no rod is built and
        // Bukkit prints no usage text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this!");
            return true;
        }

        // Uses the registered name rather than the typed label, so an alias still maps to its
        // command. Lowercasing keeps the switch cases matching.
        String cmd = command.getName().toLowerCase();

        // 1. Map command to its corresponding strike key
        String strikeKey = switch (cmd) {
            case "getcreeperstrike" -> "creeper";
            case "getwitherstrike" -> "wither";
            case "getosc" -> "osc";
            case "getlightningstrike" -> "lightning";
            case "getmeteor" -> "meteor";
            case "getanvilrain" -> "anvil";
            case "getdragonstrike" -> "dragon";
            case "getzombiehorde" -> "zombie";
            // An unmapped name yields the permission "ralvolix.none", and the rod switch
            // below then returns null.
            default -> "none";
        };

        // 2. Check Permission
        String perm = "ralvolix." + strikeKey;
        // For example, /getmeteor needs "ralvolix.meteor". The check runs before any item is
        // built, so a refused player gets nothing.
        if (!player.hasPermission(perm)) {
            player.sendMessage(ChatColor.RED + "You don't have permission for this strike!");
            return true;
        }

        // 3. Give Rod and Acknowledge Authorization
        ItemStack rod = switch (cmd) {
            case "getcreeperstrike" -> RalvoLixItems.getCreeperStrikeRod();
            case "getwitherstrike"  -> RalvoLixItems.getWitherStrikeRod();
            case "getosc"           -> RalvoLixItems.getClassicOSCRod();
            case "getlightningstrike" -> RalvoLixItems.getLightningStrikeRod();
            case "getmeteor"        -> RalvoLixItems.getMeteorStrikeRod();
            case "getanvilrain"     -> RalvoLixItems.getAnvilRainRod();
            case "getdragonstrike"  -> RalvoLixItems.getDragonStrikeRod();
            case "getzombiehorde"   -> RalvoLixItems.getZombieHordeRod();
            default -> null;
        };

        if (rod == null) return false;

        // Each rod is built with one use left, so the player needs a fresh command for every
        // strike.
        player.getInventory().addItem(rod);
        
        String msg = switch (cmd) {
            case "getcreeperstrike" -> ChatColor.GREEN      + "[OSC] Mega Creeper Rod obtained!";
            case "getwitherstrike"  -> ChatColor.DARK_PURPLE + "[OSC] Wither Storm Rod obtained!";
            case "getosc"           -> ChatColor.GOLD       + "[OSC] Classic Strike Rod obtained!";
            case "getlightningstrike" -> ChatColor.YELLOW   + "[OSC] Lightning Storm Rod obtained!";
            case "getmeteor"        -> ChatColor.RED        + "[OSC] Meteor Shower Rod obtained!";
            case "getanvilrain"     -> ChatColor.DARK_GRAY  + "[OSC] Anvil Rain Rod obtained!";
            case "getdragonstrike"  -> ChatColor.DARK_PURPLE + "[OSC] Ender Dragon Rod obtained!";
            case "getzombiehorde"   -> ChatColor.DARK_GREEN + "[OSC] Zombie Horde Rod obtained!";
            default -> "[OSC] Rod obtained!";
        };
        
        player.sendMessage(msg);
        player.sendMessage(ChatColor.YELLOW + "Cast the rod to call your strike!");
        return true;
    }
}
