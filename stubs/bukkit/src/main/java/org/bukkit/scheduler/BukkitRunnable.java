package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's BukkitRunnable: a task the server runs once or every period ticks. */
public abstract class BukkitRunnable implements Runnable {
    private long nextRun;
    private long period;
    private boolean cancelled;

    public void runTaskLater(Plugin plugin, long delay) {
        runTaskTimer(plugin, delay, -1);
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Server server = plugin.getServer();
        this.nextRun = server.getCurrentTick() + delay;
        this.period = period;
        server.schedule(this);
    }

    public void cancel() {
        cancelled = true;
    }

    /** Called by the server each tick: runs the task when due; false once it is done. */
    public boolean tick(long currentTick) {
        if (!cancelled && nextRun <= currentTick) {
            run();
            if (period < 0) {
                cancelled = true;
            }
            nextRun = currentTick + period;
        }
        return !cancelled;
    }
}
