// Stand-in for Better Combat's WeaponAttributes.
package net.bettercombat.api;

public record WeaponAttributes(double attackRange, String pose, String offHandPose, boolean isTwoHanded, String category, Attack[] attacks) {
    public record Attack(Object conditions, HitBoxShape hitbox, double damageMultiplier, double angle, double upswing, String animation,
            Sound swingSound, Sound impactSound) {}

    public enum HitBoxShape { FORWARD_BOX, VERTICAL_PLANE, HORIZONTAL_PLANE }

    public record Sound(String id) {}
}
