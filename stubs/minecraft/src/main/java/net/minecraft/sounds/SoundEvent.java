package net.minecraft.sounds;

/** Stand-in for Minecraft's SoundEvent: a sound, known by its name. */
public record SoundEvent(String location) {
}
