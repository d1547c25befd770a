/*
 * Unlike CraftBukkit's Main, which starts a real server, this one reads lines from standard input,
 * acts each one out on a single player in one world, prints the world's recorded effects after
 * each line, and disables the plugin when input ends.
 */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a Bukkit server's entry point: loads the plugin from plugin.yml, puts one operator
 * on the flat world and takes typed lines (see the README).
 */
public class Main {
    public final Server server = new Server();
    public final World world = server.getWorld();
    public final JavaPlugin plugin;
    public final Player player;

    public Main() throws ReflectiveOperationException {
        plugin = server.loadPlugin();
        player = world.spawn(new Location(world, 0.5, World.GROUND, 0.5, 0, 45), Player.class);
        player.setOp(true);
        world.effects.clear();
    }

    public void line(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "console" -> server.dispatchCommand(server.getConsoleSender(), line.trim().substring("console".length()).trim().replaceFirst("^/", ""));
            case "use" -> {
                if (player.getInventory().getItemInMainHand().getType() != Material.FISHING_ROD) {
                    System.out.println("(no fishing rod in the main hand)");
                } else {
                    PlayerFishEvent event = new PlayerFishEvent(player, PlayerFishEvent.State.FISHING);
                    server.getPluginManager().callEvent(event);
                    System.out.println(event.isCancelled() ? "(the cast was cancelled)" : "(the bobber is cast)");
                }
            }
            case "look" -> {
                Location at = player.getLocation();
                player.teleport(new Location(world, at.getX(), at.getY(), at.getZ(), Float.parseFloat(words[2]), Float.parseFloat(words[1])));
            }
            case "op" -> player.setOp(true);
            case "deop" -> player.setOp(false);
            case "give" -> player.getInventory().addItem(new ItemStack(Material.FISHING_ROD));
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    server.tick();
                }
            }
            case "inv" -> {
                for (int i = 0; i < player.getInventory().getSize(); i++) {
                    ItemStack item = player.getInventory().getItem(i);
                    if (item != null && item.getType() != Material.AIR) {
                        System.out.println("slot " + i + ": " + item.toString().replaceAll("§.", ""));
                    }
                }
            }
            case "fall" -> {
                for (Entity entity : world.getEntities()) {
                    if (entity instanceof Zombie zombie) {
                        EntityDamageEvent event = new EntityDamageEvent(zombie, EntityDamageEvent.DamageCause.FALL, 10);
                        server.getPluginManager().callEvent(event);
                        System.out.println(String.valueOf(zombie.getCustomName()).replaceAll("§.", "") + " at " + zombie.getLocation()
                            + ": fall damage " + (event.isCancelled() ? "cancelled" : "taken"));
                    }
                }
            }
            default -> {
                if (line.startsWith("/")) {
                    server.dispatchCommand(player, line.substring(1));
                } else {
                    System.out.println("Unknown input: " + line);
                }
            }
        }
    }

    /** Prints what was done to the world since the last report. */
    public void report() {
        if (!world.effects.isEmpty()) {
            System.out.println("world: " + world.effects);
            world.effects.clear();
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Main host = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                host.line(line);
                host.report();
            }
        }
        host.plugin.onDisable();
    }
}
