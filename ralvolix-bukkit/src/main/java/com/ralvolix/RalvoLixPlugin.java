package com.ralvolix;

import org.bukkit.plugin.java.JavaPlugin;

public class RalvoLixPlugin extends JavaPlugin {

    private static RalvoLixPlugin instance;

    @Override
    public void onEnable() {
        // Set first, because RalvoLixItems reads getInstance() to build its keys and the
        // listener and commands can trigger that.
        instance = this;
        getLogger().info("RalvoLix v1.1.1 Enabled! 8 strike types loaded.");
        getServer().getPluginManager().registerEvents(new RalvoLixListener(this), this);
        
        // Register all our get commands with one shared executor
        RalvoLixCommands cmds = new RalvoLixCommands(this);
        // Each name must also be declared in plugin.yml; otherwise getCommand returns null and
        // enabling fails on setExecutor.
        String[] commandNames = {
            "getcreeperstrike", "getwitherstrike", "getosc", "getlightningstrike",
            "getmeteor", "getanvilrain", "getdragonstrike", "getzombiehorde"
        };
        for (String name : commandNames) {
            getCommand(name).setExecutor(cmds);
        }
    }

    @Override
    public void onDisable() {
        getLogger().info("RalvoLix Disabled.");
    }

    public static RalvoLixPlugin getInstance() { return instance; }
}
