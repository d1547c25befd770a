package net.minecraft.sounds;

/** Stand-in for Minecraft's SoundSource: the volume channel of a sound. */
public enum SoundSource {
    BLOCKS
}
