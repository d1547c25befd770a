package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Bukkit's Player: the messages and titles it was sent, its inventory and operator status. */
public class Player extends LivingEntity implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;

    public String getName() {
        // Always "Steve" in this stub, whatever the player; Bukkit returns the player's own name.
        return "Steve";
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[chat] " + message.replaceAll("§.", ""));
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        messages.add(title + " " + subtitle);
        System.out.println("[title] " + title.replaceAll("§.", "") + " / " + subtitle.replaceAll("§.", ""));
    }

    /** Read from the permission's default in plugin.yml: true, false, op or not op. */
    public boolean hasPermission(String name) {
        // Only the plugin.yml default decides here; Bukkit also consults permissions set on the
        // player.
        return switch (getServer().getPermissionDefault(name)) {
            case "true" -> true;
            case "op" -> op;
            case "not op" -> !op;
            default -> false;
        };
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return isValid();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        getWorld().record("sound " + sound);
    }

    /** What it holds and wears drops where it died. */
    @Override
    protected void die() {
        List<ItemStack> items = new ArrayList<>(List.of(inventory.getItemInOffHand()));
        items.addAll(Arrays.asList(inventory.getArmorContents()));
        for (int i = 0; i < inventory.getSize(); i++) {
            items.add(inventory.getItem(i));
        }
        items.stream().filter(item -> item != null && item.getType() != Material.AIR)
            .forEach(item -> getWorld().dropItem(getLocation(), item));
        super.die();
    }
}
