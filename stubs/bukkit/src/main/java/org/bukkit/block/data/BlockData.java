package org.bukkit.block.data;

import org.bukkit.Material;

/** Stand-in for Bukkit's BlockData: the block a falling block is made of. */
public class BlockData {
    private final Material material;

    public BlockData(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }
}
