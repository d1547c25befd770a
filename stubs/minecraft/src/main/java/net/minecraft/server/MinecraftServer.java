package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Stand-in for Minecraft's server: one flat level, the commands, and the tasks handed to it.
 * Every task handed over runs in the spare time before the next tick, whatever tick it names, as
 * on a server that keeps up. Then the tick ticks the level's entities and posts ServerTickEvent.Post.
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
        for (TickTask task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        tickCount++;
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
