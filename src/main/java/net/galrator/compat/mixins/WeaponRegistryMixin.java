/*
 * Injects at the head of WeaponRegistry.getAttributes(ItemStack). For a qualifying stack, it sets
 * UnarmedCombat's default attributes as the result, which cancels the original lookup.
 */
package net.galrator.compat.mixins;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.WeaponRegistry;
import net.galrator.compat.compatibility.bettercombat.UnarmedCombat;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fallback in the weapon registry: for an empty stack, returns the default unarmed attributes when
 * they define at least one attack.
 */
@Mixin(value = WeaponRegistry.class, remap = false)
public abstract class WeaponRegistryMixin {

  @Inject(
      method = "getAttributes(Lnet/minecraft/world/item/ItemStack;)Lnet/bettercombat/api/WeaponAttributes;",
      at = @At("HEAD"),
      cancellable = true)
  private static void boonescompat$applyUnarmedAttributes(
      ItemStack itemStack, CallbackInfoReturnable<WeaponAttributes> cir) {
    // A null stack, or one whose m_41619_() is false, returns without touching cir, so the
    // registry's own lookup runs unchanged.
    if (itemStack == null || !itemStack.m_41619_()) {
      return;
    }

    WeaponAttributes attributes = UnarmedCombat.getDefaultAttributes();
    // If the defaults are null, or have a null or zero-length attacks array, nothing is set and
    // the original lookup still runs.
    if (attributes != null && attributes.attacks() != null && attributes.attacks().length != 0) {
      cir.setReturnValue(attributes);
    }
  }
}
