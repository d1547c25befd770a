package net.minecraft.core;

/** Stand-in for Minecraft's BlockPos: the position of one block. */
public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(getX() + direction.getStepX(), getY() + direction.getStepY(), getZ() + direction.getStepZ());
    }

    public String toShortString() {
        return getX() + ", " + getY() + ", " + getZ();
    }
}
