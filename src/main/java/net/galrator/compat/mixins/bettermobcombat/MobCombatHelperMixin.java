/*
 * Adjusts MobCombatHelper.isWithinAttackRange at two points. On entry, a ModifyVariable multiplies
 * one double argument by a reach scale. Inside the method, a Redirect rescales the Vec3 that
 * WeaponHitBoxes.createHitbox returns. Each scale helper returns 1.0 when m_20206_() is at most
 * MIN_HEIGHT, and otherwise a clamped multiple of m_20206_() / NORMAL_HEIGHT.
 */
package net.galrator.compat.mixins.bettermobcombat;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.client.collision.WeaponHitBoxes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Scales Better Mob Combat's attack range check for mobs taller than MIN_HEIGHT, using their
 * height relative to NORMAL_HEIGHT and clamping each scale to its maximum.
 */
@Mixin(targets = "me.Thelnfamous1.bettermobcombat.logic.MobCombatHelper", remap = false)
public abstract class MobCombatHelperMixin {

  private static final double NORMAL_HEIGHT = 1.8D;
  private static final double MIN_HEIGHT = 2.5D;

  /**
   * These are the upper clamps. Each helper's lower clamp is 1.0, so no scale ever shrinks the
   * range or the hitbox.
   */
  private static final double MAX_WIDTH_SCALE = 2.0D;
  private static final double MAX_HEIGHT_SCALE = 6.0D;
  private static final double MAX_REACH_SCALE = 2.0D;

  private static double boss$getWidthScale(LivingEntity mob) {
    if (mob.m_20206_() <= MIN_HEIGHT) {
      return 1.0D;
    }

    double ratio = mob.m_20206_() / NORMAL_HEIGHT;

    // Example: an m_20206_() of 3.6 gives a ratio of 2.0 and a scale of 1.5. At 5.4, the ratio is
    // 3.0, and the result of 2.25 is clamped to 2.0.
    return Math.min(MAX_WIDTH_SCALE, Math.max(1.0D, ratio * 0.75D));
  }

  private static double boss$getHeightScale(LivingEntity mob) {
    if (mob.m_20206_() <= MIN_HEIGHT) {
      return 1.0D;
    }

    double ratio = mob.m_20206_() / NORMAL_HEIGHT;

    // The 1.5 factor makes this scale grow twice as fast as width or reach. An m_20206_() of 3.6
    // gives 3.0, and the 6.0 cap is reached once m_20206_() is 7.2.
    return Math.min(MAX_HEIGHT_SCALE, Math.max(1.0D, ratio * 1.5D));
  }

  private static double boss$getReachScale(LivingEntity mob) {
    if (mob.m_20206_() <= MIN_HEIGHT) {
      return 1.0D;
    }

    double ratio = mob.m_20206_() / NORMAL_HEIGHT;

    // This uses the same threshold, formula and cap as the width scale, so the two always agree.
    // That makes widthScale / reachScale in the redirect exactly 1.0.
    return Math.min(MAX_REACH_SCALE, Math.max(1.0D, ratio * 0.75D));
  }

  @ModifyVariable(
      method = "isWithinAttackRange",
      at = @At("HEAD"),
      argsOnly = true,
      index = 3,
      remap = false)
  private static double boss$scaleInitiationRange(double original, LivingEntity mob) {
    // Index 3 selects the double that follows mob, target and attack. For example, 3.0 becomes 4.5
    // when m_20206_() is 3.6.
    return original * boss$getReachScale(mob);
  }

  @Redirect(
      method = "isWithinAttackRange",
      at =
          @At(
              value = "INVOKE",
              target =
                  "Lnet/bettercombat/client/collision/WeaponHitBoxes;createHitbox(Lnet/bettercombat/api/WeaponAttributes$HitBoxShape;DZ)Lnet/minecraft/world/phys/Vec3;",
              remap = false),
      remap = false)
  private static Vec3 boss$scaleInitiationHitbox(
      WeaponAttributes.HitBoxShape shape,
      double range,
      boolean spinAttack,
      LivingEntity mob,
      Entity target,
      WeaponAttributes.Attack attack,
      double attackRange) {
    Vec3 original = WeaponHitBoxes.createHitbox(shape, range, spinAttack);

    if (mob.m_20206_() <= MIN_HEIGHT) {
      return original;
    }

    // The range is already scaled by reach above, so divide it back out per axis.
    double widthScale = boss$getWidthScale(mob);
    double heightScale = boss$getHeightScale(mob);
    double reachScale = boss$getReachScale(mob);

    // Only the first two components are rescaled; the third passes through. For an m_20206_() of
    // 3.6, the factors are 1.5/1.5 = 1.0 and 3.0/1.5 = 2.0.
    return new Vec3(
        original.f_82479_ * (widthScale / reachScale),
        original.f_82480_ * (heightScale / reachScale),
        original.f_82481_);
  }
}
