/*
 * MobTargetFinder gets three hooks that share the same clamped scale helpers.
 * getInitialTracingPoint is replaced outright, and the index-3 double argument of
 * findAttackTargetResult is multiplied by the reach scale on entry. The createHitbox call inside
 * findAttackTargetResult is redirected, so the first two components of its result are rescaled.
 * When m_20206_() is at or below MIN_HEIGHT, every hook leaves the original result or value in
 * place.
 */
package net.galrator.compat.mixins.bettermobcombat;

import javax.annotation.Nullable;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.client.collision.WeaponHitBoxes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Targeting corrections in Better Mob Combat's MobTargetFinder for mobs taller than MIN_HEIGHT:
 * lowers the tracing origin, scales the attack range by reach and scales the swing hitbox per
 * axis.
 */
@Mixin(targets = "me.Thelnfamous1.bettermobcombat.logic.MobTargetFinder", remap = false)
public abstract class MobTargetFinderMixin {

  /**
   * These values and helpers match MobCombatHelperMixin. Editing only one copy makes the range
   * check and target finding scale differently.
   */
  private static final double NORMAL_HEIGHT = 1.8D;

  private static final double MIN_HEIGHT = 2.5D;
  private static final double MAX_WIDTH_SCALE = 2.0D;
  private static final double MAX_REACH_SCALE = 2.0D;
  private static final double MAX_HEIGHT_SCALE = 6.0D;

  private static double boss$getWidthScale(LivingEntity mob) {
    if (mob.m_20206_() <= MIN_HEIGHT) return 1.0D;
    double ratio = mob.m_20206_() / NORMAL_HEIGHT;
    return Math.min(MAX_WIDTH_SCALE, Math.max(1.0D, ratio * 0.75D));
  }

  private static double boss$getHeightScale(LivingEntity mob) {
    if (mob.m_20206_() <= MIN_HEIGHT) return 1.0D;
    double ratio = mob.m_20206_() / NORMAL_HEIGHT;
    return Math.min(MAX_HEIGHT_SCALE, Math.max(1.0D, ratio * 1.5D));
  }

  private static double boss$getReachScale(LivingEntity mob) {
    if (mob.m_20206_() <= MIN_HEIGHT) return 1.0D;
    double ratio = mob.m_20206_() / NORMAL_HEIGHT;
    return Math.min(MAX_REACH_SCALE, Math.max(1.0D, ratio * 0.75D));
  }

  /** Lower bosses' attack origin below eye. */
  @Inject(method = "getInitialTracingPoint", at = @At("HEAD"), cancellable = true, remap = false)
  private static void boss$adjustAttackOrigin(
      LivingEntity mob, CallbackInfoReturnable<Vec3> cir) {
    // Returning without setting a value lets the original getInitialTracingPoint compute the
    // point.
    if (mob.m_20206_() <= MIN_HEIGHT) return;
    // Here m_20206_() exceeds 2.5, so half of it is over 1.25, and the 1.65 cap applies from 3.3
    // upward. For example, 3.6 puts the origin 1.65 above m_20186_().
    double originHeight = Math.min(1.65D, mob.m_20206_() * 0.50D);
    // Setting the return value in this cancellable head hook skips the original method entirely.
    cir.setReturnValue(
        new Vec3(mob.m_20185_(), mob.m_20186_() + originHeight, mob.m_20189_()));
  }

  /** Scale standard reach. */
  @ModifyVariable(
      method = "findAttackTargetResult",
      at = @At("HEAD"),
      argsOnly = true,
      index = 3,
      remap = false)
  private static double boss$scaleAttackRange(double original, LivingEntity mob) {
    // This multiplies the double that follows mob, intendedTarget and attack. The reach scale lies
    // between 1.0 and 2.0, so the value is at most doubled.
    return original * boss$getReachScale(mob);
  }

  /** Scale swingbox to preserve visible horizontal reach and vertical hit reach. */
  @Redirect(
      method = "findAttackTargetResult",
      at =
          @At(
              value = "INVOKE",
              target =
                  "Lnet/bettercombat/client/collision/WeaponHitBoxes;createHitbox(Lnet/bettercombat/api/WeaponAttributes$HitBoxShape;DZ)Lnet/minecraft/world/phys/Vec3;",
              remap = false),
      remap = false)
  private static Vec3 boss$scaleSwingbox(
      WeaponAttributes.HitBoxShape shape,
      double range,
      boolean spinAttack,
      LivingEntity mob,
      @Nullable Entity intendedTarget,
      WeaponAttributes.Attack attack,
      double attackRange) {
    // The unmodified hitbox is always built first, so the short-mob path can return it as is.
    Vec3 original = WeaponHitBoxes.createHitbox(shape, range, spinAttack);

    if (mob.m_20206_() <= MIN_HEIGHT) return original;

    double widthScale = boss$getWidthScale(mob);
    double heightScale = boss$getHeightScale(mob);
    double reachScale = boss$getReachScale(mob);

    // Example for an m_20206_() of 9.0: the ratio is 5.0, width and reach are 2.0, and height is
    // 6.0. The first component keeps its size, the second triples, and the third is untouched.
    return new Vec3(
        original.f_82479_ * (widthScale / reachScale),
        original.f_82480_ * (heightScale / reachScale),
        original.f_82481_);
  }
}
