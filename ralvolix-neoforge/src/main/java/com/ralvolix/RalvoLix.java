package com.ralvolix;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(RalvoLix.MOD_ID)
public class RalvoLix {

    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "ralvolix";

    /**
     * Registered by instance here because its handler methods are not static. ModCommands registers
     * itself through its annotation instead.
     */
    public RalvoLix(IEventBus modEventBus) {
        // Register fishing rod handler to the game bus
        NeoForge.EVENT_BUS.register(new FishingRodHandler());
    }
}
