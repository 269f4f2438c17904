// Stand-in for Mine Mine no Mi's HumanoidMorphModel.
package xyz.pixelatedw.mineminenomi.api.morph;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidMorphModel<T extends LivingEntity> extends HumanoidModel<T> {}
