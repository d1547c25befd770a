package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's JavaPlugin: the base of a plugin's main class. */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;

    /** Called by the server that loads the plugin, before onEnable. */
    public final void init(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }
}
