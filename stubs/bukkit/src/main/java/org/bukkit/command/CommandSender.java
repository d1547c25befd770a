package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender: whoever runs a command. */
@FunctionalInterface
public interface CommandSender {
    void sendMessage(String message);
}
