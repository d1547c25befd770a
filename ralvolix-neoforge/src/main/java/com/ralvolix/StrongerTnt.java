package com.ralvolix;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;

/**
 * TNT for the TNT Rain strike. While its automatic explosion is prevented, its own fuse running
 * out does not set it off; the strike detonates it instead.
 */
public class StrongerTnt extends PrimedTnt {
    private boolean preventAutoExplosion = false;

    public StrongerTnt(ServerLevel level, double x, double y, double z) {
        super(EntityType.TNT, level);
        this.setPos(x, y, z);
    }

    public void setPreventAutoExplosion(boolean preventAutoExplosion) {
        this.preventAutoExplosion = preventAutoExplosion;
    }

    @Override
    protected void explode() {
        if (!preventAutoExplosion) {
            super.explode();
        }
    }
}
