// Stand-in for Mine Mine no Mi's Animation: a morph's own pose changes after the model is set up; this one has none.
package xyz.pixelatedw.mineminenomi.api.animations;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

public class Animation {
    public void animationPostAngles(LivingEntity entity, EntityModel<?> model, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {}
}
