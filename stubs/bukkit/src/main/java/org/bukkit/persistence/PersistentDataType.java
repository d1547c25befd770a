package org.bukkit.persistence;

/** Stand-in for Bukkit's PersistentDataType: the Java type a tag's value has. */
public interface PersistentDataType<P, C> {
    PersistentDataType<Byte, Byte> BYTE = () -> Byte.class;

    Class<C> getComplexType();
}
