package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server: one flat world, the plugin loaded from plugin.yml with its
 * commands and permission defaults, and a scheduler that runs tasks as ticks pass.
 */
public class Server {
    private final World world = new World(this);
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Object> permissionDefaults = new HashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final CommandSender console = message -> System.out.println("[console] " + message);
    private long currentTick;

    public World getWorld() {
        return world;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** Loads the plugin that plugin.yml names, with its commands and permissions, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        ((Map<String, Object>) description.getOrDefault("commands", Map.of()))
            .keySet().forEach(name -> commands.put(name, new PluginCommand(name)));
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of()))
            .forEach((name, permission) -> permissionDefaults.put(name, permission.getOrDefault("default", "op")));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        plugin.onEnable();
        return plugin;
    }

    /** Null when plugin.yml declares no such command. */
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** An undeclared permission defaults to operators only, as in Bukkit. */
    public String getPermissionDefault(String permission) {
        return String.valueOf(permissionDefaults.getOrDefault(permission, "op"));
    }

    /** Runs a command line, given without its slash. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    /** One tick passes: every task due by now runs, in the order it was scheduled, then the living entities tick. */
    public void tick() {
        currentTick++;
        for (BukkitRunnable task : List.copyOf(tasks)) {
            if (!task.tick(currentTick)) {
                tasks.remove(task);
            }
        }
        for (Entity entity : world.getEntities()) {
            if (entity instanceof LivingEntity living) {
                living.tick();
            }
        }
    }
}
