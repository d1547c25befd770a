package net.minecraft.core.component;

/** Stand-in for Minecraft's DataComponentType: the key of one item component. */
public class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
