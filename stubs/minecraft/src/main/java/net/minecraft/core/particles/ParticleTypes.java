package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleTypes: the particles the mod sends. */
public class ParticleTypes {
    public static final ParticleOptions END_ROD = new ParticleOptions("END_ROD");
    public static final ParticleOptions SOUL_FIRE_FLAME = new ParticleOptions("SOUL_FIRE_FLAME");
    public static final ParticleOptions ELECTRIC_SPARK = new ParticleOptions("ELECTRIC_SPARK");
    public static final ParticleOptions EXPLOSION_EMITTER = new ParticleOptions("EXPLOSION_EMITTER");
}
