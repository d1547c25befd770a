package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleOptions: a particle kind, known by its name. */
public class ParticleOptions {
    private final String name;

    public ParticleOptions(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
