// Stand-in for Better Combat's PlayerAttackHelper: picks the hand and the attack of a combo from the weapon registry.
package net.bettercombat.logic;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.ComboState;
import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class PlayerAttackHelper {
    public static boolean isDualWielding(Player player) {
        WeaponAttributes main = WeaponRegistry.getAttributes(player.m_21205_()), off = WeaponRegistry.getAttributes(player.m_21206_());
        return main != null && off != null && !main.isTwoHanded() && !off.isTwoHanded();
    }

    public static boolean shouldAttackWithOffHand(Player player, int comboCount) {
        return isDualWielding(player) && comboCount % 2 == 1;
    }

    public static AttackHand getCurrentAttack(Player player, int comboCount) {
        boolean offHand = shouldAttackWithOffHand(player, comboCount);
        ItemStack stack = offHand ? player.m_21206_() : player.m_21205_();
        WeaponAttributes attributes = WeaponRegistry.getAttributes(stack);
        if (attributes == null || attributes.attacks().length == 0) return null;
        // Attack conditions are ignored here; Better Combat's own helper skips attacks whose
        // conditions the player does not meet.
        int index = (isDualWielding(player) ? comboCount / 2 : comboCount) % attributes.attacks().length;
        return new AttackHand(attributes.attacks()[index], new ComboState(index + 1, attributes.attacks().length), offHand, attributes, stack);
    }
}
