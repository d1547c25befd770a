package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffect;

/** Stand-in for Bukkit's PotionMeta: the potion's custom effects. */
public class PotionMeta extends ItemMeta {
    private final List<PotionEffect> customEffects = new ArrayList<>();

    /**
     * Ignores overwrite, so same-type effects pile up.
     */
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        return customEffects.add(effect);
    }

    public List<PotionEffect> getCustomEffects() {
        return customEffects;
    }
}
