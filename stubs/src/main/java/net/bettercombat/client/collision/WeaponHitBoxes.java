// Stand-in for Better Combat's WeaponHitBoxes: the size of a swing's box (width, height, reach).
package net.bettercombat.client.collision;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.phys.Vec3;

public final class WeaponHitBoxes {
    public static Vec3 createHitbox(WeaponAttributes.HitBoxShape shape, double range, boolean spinAttack) {
        if (spinAttack) return new Vec3(range * 2, range, range * 2);
        return switch (shape) {
            case FORWARD_BOX -> new Vec3(range, range, range);
            case VERTICAL_PLANE -> new Vec3(range / 3, range * 2, range);
            case HORIZONTAL_PLANE -> new Vec3(range * 2, range / 3, range);
        };
    }
}
