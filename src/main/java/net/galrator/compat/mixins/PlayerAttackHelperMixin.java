package net.galrator.compat.mixins;

import net.bettercombat.api.AttackHand;
import net.bettercombat.logic.PlayerAttackHelper;
import net.galrator.compat.compatibility.bettercombat.UnarmedCombat;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Injects the unarmed combat fallback into Better Combat's PlayerAttackHelper. */
@Mixin(value = PlayerAttackHelper.class, remap = false)
public abstract class PlayerAttackHelperMixin {

  /** Resolve the unarmed attack before BC's own attack lookup runs. */
  @Inject(method = "getCurrentAttack", at = @At("HEAD"), cancellable = true)
  private static void boonescompat$getUnarmedAttack(
      Player player, int comboCount, CallbackInfoReturnable<AttackHand> cir) {
    if (!UnarmedCombat.canUse(player)) {
      return;
    }

    AttackHand attack = UnarmedCombat.getAttack(player, comboCount);
    if (attack != null) {
      cir.setReturnValue(attack);
    }
  }

  /** Keep BC from treating the player as dual wielding while unarmed. */
  @Inject(method = "isDualWielding", at = @At("HEAD"), cancellable = true)
  private static void boonescompat$disableUnarmedDualWielding(
      Player player, CallbackInfoReturnable<Boolean> cir) {
    if (UnarmedCombat.canUse(player)) {
      cir.setReturnValue(false);
    }
  }

  /** Prevent off-hand attacks while unarmed. */
  @Inject(method = "shouldAttackWithOffHand", at = @At("HEAD"), cancellable = true)
  private static void boonescompat$disableUnarmedOffhandAttack(
      Player player, int comboCount, CallbackInfoReturnable<Boolean> cir) {
    if (UnarmedCombat.canUse(player)) {
      cir.setReturnValue(false);
    }
  }
}
