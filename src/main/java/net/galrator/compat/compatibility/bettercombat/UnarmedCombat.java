/*
 * Supplies Better Combat attack data for fighting with empty hands: two fixed three-hit combos,
 * picked by the player's entity stats capability. Black-leg players get kicks and everyone else
 * gets punches. getAttack first gates on canUse, then picks the combo, maps the combo counter onto
 * one of its attacks and wraps that attack in an AttackHand with no real item.
 */
package net.galrator.compat.compatibility.bettercombat;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.ComboState;
import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

public final class UnarmedCombat {
    /**
     * Range 2.0 and three punches used in array order; the uppercut hits hardest (1.15) and has
     * the longest upswing (0.55).
     */
    private static final WeaponAttributes BRAWLER = new WeaponAttributes(
            2.0,
            null,
            null,
            true,
            "brawler",
            new WeaponAttributes.Attack[] {
                    attack(WeaponAttributes.HitBoxShape.FORWARD_BOX, 1.0, 0.0, 0.4, "boonescompat:brawler_right"),
                    attack(WeaponAttributes.HitBoxShape.HORIZONTAL_PLANE, 1.0, 0.0, 0.45, "boonescompat:brawler_left_hook"),
                    attack(WeaponAttributes.HitBoxShape.VERTICAL_PLANE, 1.15, 0.0, 0.55, "boonescompat:brawler_uppercut")
            });

    /**
     * Kick combo with a longer range than BRAWLER (2.25 against 2.0) and damage multipliers rising
     * 1.05, 1.1, 1.2 across the three hits.
     */
    private static final WeaponAttributes BLACK_LEG = new WeaponAttributes(
            2.25,
            null,
            null,
            true,
            "black_leg",
            new WeaponAttributes.Attack[] {
                    attack(WeaponAttributes.HitBoxShape.VERTICAL_PLANE, 1.05, 0.0, 0.45, "boonescompat:black_leg_right_kick"),
                    attack(WeaponAttributes.HitBoxShape.HORIZONTAL_PLANE, 1.1, 0.0, 0.5, "boonescompat:black_leg_left_roundhouse"),
                    attack(WeaponAttributes.HitBoxShape.HORIZONTAL_PLANE, 1.2, 0.0, 0.6, "boonescompat:black_leg_spinning_kick")
            });

    private UnarmedCombat() {
    }

    public static WeaponAttributes getDefaultAttributes() {
        return BRAWLER;
    }

    public static boolean hasUnarmedStyle(Player player) {
        // Every player currently counts as having an unarmed style.
        return true;
    }

    public static boolean isMainHandEmpty(Player player) {
        return player.m_21205_().m_41619_();
    }

    public static boolean isOffHandEmpty(Player player) {
        return player.m_21206_().m_41619_();
    }

    public static boolean areBothHandsEmpty(Player player) {
        return isMainHandEmpty(player) && isOffHandEmpty(player);
    }

    /**
     * A null player returns false before any method is called on it, and an item in either hand
     * blocks unarmed attacks.
     */
    public static boolean canUse(Player player) {
        return player != null && hasUnarmedStyle(player) && areBothHandsEmpty(player);
    }

    public static WeaponAttributes getAttributes(Player player) {
        // A missing capability becomes null here and falls through to BRAWLER.
        IEntityStats stats = EntityStatsCapability.get(player).orElse(null);
        if (stats != null && stats.isBlackLeg()) {
            return BLACK_LEG;
        }

        return BRAWLER;
    }

    public static AttackHand getAttack(Player player, int comboCount) {
        if (!canUse(player)) {
            return null;
        }

        WeaponAttributes attributes = getAttributes(player);
        // Without this guard an empty attack array would make floorMod below throw for a zero
        // divisor.
        if (attributes == null || attributes.attacks() == null || attributes.attacks().length == 0) {
            return null;
        }

        WeaponAttributes.Attack[] attacks = attributes.attacks();
        // floorMod keeps the index in range even for negative counters: with 3 attacks, comboCount
        // 4 gives index 1 and -1 gives index 2.
        int index = Math.floorMod(comboCount, attacks.length);
        WeaponAttributes.Attack attack = attacks[index];
        // ComboState counts from 1, so index 1 becomes step 2 of 3.
        ComboState combo = new ComboState(index + 1, attacks.length);
        // The false argument is AttackHand's off-hand flag, and ItemStack.f_41583_ stands in for
        // the held item.
        return new AttackHand(attack, combo, false, attributes, ItemStack.f_41583_);
    }

    /**
     * Every attack built here gets the same fist punch sound and leaves the first and last Attack
     * fields null.
     */
    private static WeaponAttributes.Attack attack(WeaponAttributes.HitBoxShape hitbox, double damageMultiplier,
            double angle, double upswing, String animation) {
        return new WeaponAttributes.Attack(null, hitbox, damageMultiplier, angle, upswing, animation,
                new WeaponAttributes.Sound("bettercombat:fist_punch"), null);
    }
}
