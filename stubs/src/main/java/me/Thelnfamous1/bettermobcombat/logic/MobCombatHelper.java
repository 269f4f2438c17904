// Stand-in for Better Mob Combat's MobCombatHelper: whether a mob's swing, from its eyes, reaches its target.
package me.Thelnfamous1.bettermobcombat.logic;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.client.collision.TargetFinder;
import net.bettercombat.client.collision.WeaponHitBoxes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class MobCombatHelper {
    public static boolean isWithinAttackRange(LivingEntity mob, Entity target, WeaponAttributes.Attack attack, double attackRange) {
        Vec3 origin = TargetFinder.getInitialTracingPoint(mob);
        boolean spinAttack = attack.angle() > 180;
        Vec3 size = WeaponHitBoxes.createHitbox(attack.hitbox(), attackRange, spinAttack);
        return TargetFinder.inBox(origin, size, spinAttack, target) && TargetFinder.distance(origin, target) <= attackRange;
    }
}
