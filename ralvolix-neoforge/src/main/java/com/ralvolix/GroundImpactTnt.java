package com.ralvolix;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;

/**
 * Custom TNT entity that explodes when it hits the ground
 */
public class GroundImpactTnt extends PrimedTnt {
    private boolean hasExploded = false;
    private float explosionPower;

    public GroundImpactTnt(Level level, double x, double y, double z, float explosionPower) {
        super(EntityType.TNT, level);
        this.setPos(x, y, z);
        // A fallback fuse, so TNT that never lands still goes off.
        this.setFuse(200); // Set to 200 ticks (10 seconds) so it still explodes if it misses
        this.explosionPower = explosionPower;
    }

    @Override
    public void tick() {
        // The parent tick runs first, so movement has updated onGround() before it is checked.
        super.tick();

        // Check if TNT is on ground
        if (this.onGround() && !hasExploded) {
            // Set before exploding, so one landing can never trigger a second explosion.
            hasExploded = true;
            // Create explosion without fire
            this.level().explode(
                this,
                this.getX(),
                this.getY(0.0625),
                this.getZ(),
                this.explosionPower,
                Level.ExplosionInteraction.TNT
            );
            // Destroy TNT entity
            this.discard();
        }
    }
}
