package org.bukkit;

/** Stand-in for Bukkit's Color: the colour the plugin gives a particle. */
public final class Color {
    public static final Color PURPLE = new Color();

    private Color() {
    }
}
