// Stand-in for Better Mob Combat's MobTargetFinder: what a mob's swing hits among the other entities of its level.
package me.Thelnfamous1.bettermobcombat.logic;

import java.util.List;

import javax.annotation.Nullable;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.client.collision.TargetFinder;
import net.bettercombat.client.collision.WeaponHitBoxes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class MobTargetFinder {
    public static Vec3 getInitialTracingPoint(LivingEntity mob) { return TargetFinder.getInitialTracingPoint(mob); }

    public static List<Entity> findAttackTargetResult(LivingEntity mob, @Nullable Entity intendedTarget, WeaponAttributes.Attack attack, double attackRange) {
        Vec3 origin = getInitialTracingPoint(mob);
        boolean spinAttack = attack.angle() > 180;
        Vec3 size = WeaponHitBoxes.createHitbox(attack.hitbox(), attackRange, spinAttack);
        // The attack's angle only tells a spin attack here, and nothing checks for blocks in the
        // way; Better Combat's own finder also filters candidates by that angle.
        return mob.level.entities.stream()
                .filter(entity -> entity != mob && TargetFinder.inBox(origin, size, spinAttack, entity) && TargetFinder.distance(origin, entity) <= attackRange)
                .toList();
    }
}
