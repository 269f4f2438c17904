/*
 * Derives combat scale factors from a living entity's current full morph by comparing the morph's
 * size with fixed player dimensions of 0.6 by 1.8. Each factor is clamped so it never drops below
 * 1.0, and entities with no morph or a partial morph get the all-1.0 DEFAULT.
 */
package net.galrator.compat.compatibility.bettercombat;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

public final class ZoanCombatScale {
    private static final double PLAYER_WIDTH = 0.6D;
    private static final double PLAYER_HEIGHT = 1.8D;

    private ZoanCombatScale() {
    }

    public static Scale get(LivingEntity entity) {
        MorphInfo morph = getCurrentMorph(entity);
        if (morph == null || morph.isPartial()) {
            return Scale.DEFAULT;
        }

        EntityDimensions dimensions = morph.getSize(entity, entity.m_20089_());
        double widthRatio = dimensions.f_20377_ / PLAYER_WIDTH;
        double heightRatio = dimensions.f_20378_ / PLAYER_HEIGHT;

        // Reach grows at 35% of the height gain: a morph 3.6 tall gives heightRatio 2.0 and reach
        // 1.35, and the 2.0 cap is reached near ratio 3.86.
        double reach = Mth.m_14008_(1.0D + (heightRatio - 1.0D) * 0.35D, 1.0D, 2.0D);
        // Width and height factors follow their ratios directly, capped at 2.5 and 3.0.
        double horizontal = Mth.m_14008_(widthRatio, 1.0D, 2.5D);
        double vertical = Mth.m_14008_(heightRatio, 1.0D, 3.0D);

        return new Scale(reach, horizontal, vertical);
    }

    private static MorphInfo getCurrentMorph(LivingEntity entity) {
        return DevilFruitCapability.get(entity)
                .map(props -> props.getCurrentMorph().orElse(null))
                .orElse(null);
    }

    public record Scale(double reach, double horizontal, double vertical) {
        public static final Scale DEFAULT = new Scale(1.0D, 1.0D, 1.0D);

        public double largest() {
            return Math.max(this.reach, Math.max(this.horizontal, this.vertical));
        }
    }
}
