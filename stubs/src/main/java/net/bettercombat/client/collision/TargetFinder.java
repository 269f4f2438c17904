// Stand-in for Better Combat's TargetFinder: what a swing hits among the entities near the attacker, who faces +Z.
// The swing's box reaches forward from the tracing point (a spin's is centred on it); the radial filter keeps what
// lies within the attack range of that point.
package net.bettercombat.client.collision;

import java.util.List;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class TargetFinder {
    public static List<Entity> findAttackTargetResult(Player player, Entity cursorTarget, WeaponAttributes.Attack attack, double attackRange) {
        Vec3 origin = getInitialTracingPoint(player);
        List<Entity> entities = getInitialTargets(player, cursorTarget, attackRange);
        boolean spinAttack = attack.angle() > 180;
        Vec3 size = WeaponHitBoxes.createHitbox(attack.hitbox(), attackRange, spinAttack);
        RadialFilter radialFilter = new RadialFilter(origin, new Vec3(0, 0, 1), attackRange, attack.angle());
        return entities.stream().filter(entity -> inBox(origin, size, spinAttack, entity) && radialFilter.test(entity)).toList();
    }

    public static List<Entity> getInitialTargets(Player player, Entity cursorTarget, double attackRange) {
        Vec3 origin = getInitialTracingPoint(player);
        return player.level.entities.stream()
                .filter(entity -> entity != player && (entity == cursorTarget || distance(origin, entity) <= attackRange)).toList();
    }

    public static Vec3 getInitialTracingPoint(Entity entity) {
        return new Vec3(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.85, entity.m_20189_());
    }

    public static boolean inBox(Vec3 origin, Vec3 size, boolean spinAttack, Entity entity) {
        double halfWidth = entity.m_20205_() / 2, back = spinAttack ? size.f_82481_ / 2 : 0;
        return Math.abs(entity.m_20185_() - origin.f_82479_) <= size.f_82479_ / 2 + halfWidth
                && entity.m_20186_() <= origin.f_82480_ + size.f_82480_ / 2
                && entity.m_20186_() + entity.m_20206_() >= origin.f_82480_ - size.f_82480_ / 2
                && entity.m_20189_() + halfWidth >= origin.f_82481_ - back
                && entity.m_20189_() - halfWidth <= origin.f_82481_ - back + size.f_82481_;
    }

    /** Distance from the point to the nearest point of the entity's box. */
    public static double distance(Vec3 point, Entity entity) {
        double halfWidth = entity.m_20205_() / 2;
        return Math.hypot(gap(point.f_82479_, entity.m_20185_() - halfWidth, entity.m_20185_() + halfWidth), Math.hypot(
                gap(point.f_82480_, entity.m_20186_(), entity.m_20186_() + entity.m_20206_()),
                gap(point.f_82481_, entity.m_20189_() - halfWidth, entity.m_20189_() + halfWidth)));
    }

    private static double gap(double value, double low, double high) { return Math.max(0, Math.max(low - value, value - high)); }

    public record RadialFilter(Vec3 origin, Vec3 direction, double attackRange, double attackAngle) {
        /**
         * Only distance is checked here, so direction and attackAngle are ignored; Better Combat's
         * filter also drops entities outside the attack angle around the facing direction.
         */
        public boolean test(Entity entity) { return distance(origin, entity) <= attackRange; }
    }
}
