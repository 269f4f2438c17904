// Stand-in for Mine Mine no Mi's MorphRenderer: renders a morphed entity's model after running the morph's animation.
package xyz.pixelatedw.mineminenomi.renderers.morphs;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;

public class MorphRenderer<T extends LivingEntity, M extends EntityModel<T>> extends LivingEntityRenderer<T, M> {
    private final Animation animation = new Animation();

    public MorphRenderer(M model) { super(model); }

    public void renderModel(T entity, PoseStack poseStack, int packedLight, MultiBufferSource buffer, float limbSwing, float limbSwingAmount,
            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        animation.animationPostAngles(entity, m_7200_(), poseStack, buffer, packedLight, limbSwing, limbSwingAmount, partialTicks, ageInTicks,
                netHeadYaw, headPitch);
    }
}
