package org.bukkit.plugin;

import org.bukkit.Server;

/** Stand-in for Bukkit's Plugin. */
public interface Plugin {
    Server getServer();

    String getName();
}
