// Stand-in for Mine Mine no Mi's MorphInfo: a Zoan form's size, full or partial.
package xyz.pixelatedw.mineminenomi.api.morph;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

public record MorphInfo(float width, float height, boolean isPartial) {
    public EntityDimensions getSize(LivingEntity entity, Pose pose) { return new EntityDimensions(width, height); }
}
