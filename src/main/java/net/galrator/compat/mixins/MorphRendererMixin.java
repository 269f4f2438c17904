/*
 * Hooks MorphRenderer.renderModel so that, right after its animationPostAngles call,
 * ZoanPlayerAnimatorCompat.applyModel runs with the rendered entity, the renderer's m_7200_()
 * result and the partial tick. The other render arguments are received to match the target
 * signature but are not used.
 */
package net.galrator.compat.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import net.galrator.compat.compatibility.bettercombat.ZoanPlayerAnimatorCompat;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

@Mixin(MorphRenderer.class)
public abstract class MorphRendererMixin {

  /**
   * Shift AFTER places the hook after animationPostAngles returns, so applyModel works on the
   * model after that step. With remap = false, the method and target strings are matched exactly
   * as written.
   */
  @Inject(
      method = "renderModel",
      at =
          @At(
              value = "INVOKE",
              target =
                  "Lxyz/pixelatedw/mineminenomi/api/animations/Animation;animationPostAngles(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/model/EntityModel;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;IFFFFFF)V",
              shift = At.Shift.AFTER),
      remap = false)
  private void zoanCompat$applyModelAnimation(
      LivingEntity entity,
      PoseStack poseStack,
      int packedLight,
      MultiBufferSource buffer,
      float limbSwing,
      float limbSwingAmount,
      float partialTicks,
      float ageInTicks,
      float netHeadYaw,
      float headPitch,
      CallbackInfo ci) {
    // The cast goes through Object because the mixin class is not declared as a MorphRenderer
    // subtype at compile time. At run time, this is the target renderer.
    MorphRenderer<?, ?> renderer = (MorphRenderer<?, ?>) (Object) this;
    ZoanPlayerAnimatorCompat.applyModel(entity, renderer.m_7200_(), partialTicks);
  }
}
