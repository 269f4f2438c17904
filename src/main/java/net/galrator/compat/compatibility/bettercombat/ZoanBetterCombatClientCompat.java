/*
 * Registers a Better Combat attack range modifier that multiplies each player's reach by the
 * factor ZoanCombatScale computes for their current morph, which is 1.0 when unmorphed; the
 * initialized flag makes repeated init calls do nothing.
 */
package net.galrator.compat.compatibility.bettercombat;

import net.bettercombat.api.client.AttackRangeExtensions;

public final class ZoanBetterCombatClientCompat {
    private static boolean initialized;

    private ZoanBetterCombatClientCompat() {
    }

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        AttackRangeExtensions.register(context -> {
            ZoanCombatScale.Scale scale = ZoanCombatScale.get(context.player());
            return new AttackRangeExtensions.Modifier(scale.reach(), AttackRangeExtensions.Operation.MULTIPLY);
        });
    }
}
