package net.minecraft.sounds;

import net.minecraft.core.Holder;

/** Stand-in for Minecraft's SoundEvents: the sounds the mod plays. */
public class SoundEvents {
    public static final SoundEvent BEACON_AMBIENT = new SoundEvent("BEACON_AMBIENT");
    public static final SoundEvent END_PORTAL_SPAWN = new SoundEvent("END_PORTAL_SPAWN");
    public static final Holder<SoundEvent> GENERIC_EXPLODE = new Holder<>(new SoundEvent("GENERIC_EXPLODE"));
}
