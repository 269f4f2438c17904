// Stand-in for Better Combat's WeaponRegistry: weapon attributes by item id.
package net.bettercombat.logic;

import java.util.HashMap;
import java.util.Map;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.item.ItemStack;

public final class WeaponRegistry {
    private static final Map<String, WeaponAttributes> ATTRIBUTES = new HashMap<>();

    public static void register(String item, WeaponAttributes attributes) { ATTRIBUTES.put(item, attributes); }

    /**
     * Looks up by item id only; Better Combat also reads attributes stored on the stack itself.
     */
    public static WeaponAttributes getAttributes(ItemStack stack) { return ATTRIBUTES.get(stack.item()); }
}
