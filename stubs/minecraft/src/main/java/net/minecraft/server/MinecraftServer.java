package net.minecraft.server;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;

/**
 * Stand-in for Minecraft's server: one flat level, the commands, and the tasks handed to it.
 * Each tick runs the tasks due by then, then ticks the level's entities.
 */
public class MinecraftServer {
    private final Queue<TickTask> tasks = new ConcurrentLinkedQueue<>();
    private final Commands commands = new Commands();
    private final ServerLevel overworld = new ServerLevel(this);
    private volatile int tickCount;

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public int getTickCount() {
        return tickCount;
    }

    /** Safe from any thread: the work runs on the next tick. */
    public void execute(Runnable runnable) {
        tell(new TickTask(tickCount, runnable));
    }

    public void tell(TickTask task) {
        tasks.add(task);
    }

    public void tickServer() {
        for (TickTask task : List.copyOf(tasks)) {
            if (task.getTick() <= tickCount && tasks.remove(task)) {
                task.run();
            }
        }
        overworld.tick();
        tickCount++;
    }
}
