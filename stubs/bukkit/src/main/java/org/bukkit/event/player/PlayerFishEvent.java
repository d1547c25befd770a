package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's PlayerFishEvent: a player casting or reeling a fishing rod. */
public class PlayerFishEvent extends Event implements Cancellable {
    private final Player player;
    private final State state;
    private boolean cancelled;

    public PlayerFishEvent(Player player, State state) {
        this.player = player;
        this.state = state;
    }

    public Player getPlayer() {
        return player;
    }

    public State getState() {
        return state;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    /**
     * Bukkit also has CAUGHT_FISH, BITE and other states; this stub has two.
     */
    public enum State {
        FISHING, REEL_IN
    }
}
