/*
 * Adjusts Better Combat's client-side target search inside findAttackTargetResult for a player
 * whose size has been scaled. The candidate search range is widened first by the largest scale
 * component. The weapon hitbox and the radial filter's range are then adjusted by the ratios of
 * horizontal and vertical scale to reach scale. Each hook reads its own ZoanCombatScale.Scale: the
 * first uses the player BC passes in, and the other two use the client's local player.
 */
package net.galrator.compat.mixins;

import java.util.List;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.client.collision.TargetFinder;
import net.bettercombat.client.collision.WeaponHitBoxes;
import net.galrator.compat.compatibility.bettercombat.ZoanCombatScale;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Targeting corrections for Zoan size scaling in Better Combat. */
@Mixin(value = TargetFinder.class, remap = false)
public abstract class TargetFinderMixin {

  /** Expand the initial entity search range by the player's largest scale. */
  @Redirect(
      method = "findAttackTargetResult",
      at =
          @At(
              value = "INVOKE",
              target =
                  "Lnet/bettercombat/client/collision/TargetFinder;getInitialTargets(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/entity/Entity;D)Ljava/util/List;"))
  private static List<Entity> zoanCompat$expandInitialSearch(
      Player player, Entity cursorTarget, double attackRange) {
    // The largest component is used, so with an attack range of 3 and a largest scale of 2,
    // candidates are gathered within 6.
    ZoanCombatScale.Scale scale = ZoanCombatScale.get(player);
    return TargetFinder.getInitialTargets(player, cursorTarget, attackRange * scale.largest());
  }

  /**
   * Scale the hitbox's X and Y components by the local player's horizontal and vertical scale
   * relative to its reach scale; Z is left unchanged.
   */
  @Redirect(
      method = "findAttackTargetResult",
      at =
          @At(
              value = "INVOKE",
              target =
                  "Lnet/bettercombat/client/collision/WeaponHitBoxes;createHitbox(Lnet/bettercombat/api/WeaponAttributes$HitBoxShape;DZ)Lnet/minecraft/world/phys/Vec3;"))
  private static Vec3 zoanCompat$scaleHitbox(
      WeaponAttributes.HitBoxShape shape, double attackRange, boolean spinAttack) {
    Vec3 hitbox = WeaponHitBoxes.createHitbox(shape, attackRange, spinAttack);
    // This value can be null, for example when no client player exists; in that case the hitbox BC
    // built is returned unscaled.
    LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
    if (localPlayer == null) {
      return hitbox;
    }
    ZoanCombatScale.Scale scale = ZoanCombatScale.get(localPlayer);
    // Example: horizontal 2, vertical 1.5 and reach 1 give corrections of 2 and 1.5, so hitbox
    // components of 3 become 6 and 4.5.
    double horizontalCorrection = scale.horizontal() / scale.reach();
    double verticalCorrection = scale.vertical() / scale.reach();
    return new Vec3(
        hitbox.f_82479_ * horizontalCorrection,
        hitbox.f_82480_ * verticalCorrection,
        hitbox.f_82481_);
  }

  /**
   * Scale the range passed to BC's radial filter by the larger of the horizontal and vertical
   * corrections, never below 1.
   */
  @ModifyArg(
      method = "findAttackTargetResult",
      at =
          @At(
              value = "INVOKE",
              target = "Lnet/bettercombat/client/collision/TargetFinder$RadialFilter;<init>(Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;DD)V"),
      index = 2)
  private static double zoanCompat$scaleRadialRange(double attackRange) {
    // This uses the same null fallback: without a local player, BC's computed range is passed
    // through unchanged.
    LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
    if (localPlayer == null) {
      return attackRange;
    }
    ZoanCombatScale.Scale scale = ZoanCombatScale.get(localPlayer);
    // Example: horizontal 0.5, vertical 0.5 and reach 1 give 0.5, which is raised to 1, so a range
    // of 3 stays 3. With horizontal 2 and vertical 1.5 the correction is 2, so 3 becomes 6.
    double radialCorrection =
        Math.max(1.0, Math.max(scale.horizontal() / scale.reach(), scale.vertical() / scale.reach()));
    return attackRange * radialCorrection;
  }
}
