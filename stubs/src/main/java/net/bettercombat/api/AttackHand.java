// Stand-in for Better Combat's AttackHand.
package net.bettercombat.api;

import net.minecraft.world.item.ItemStack;

public record AttackHand(WeaponAttributes.Attack attack, ComboState combo, boolean isOffHand, WeaponAttributes attributes, ItemStack itemStack) {}
