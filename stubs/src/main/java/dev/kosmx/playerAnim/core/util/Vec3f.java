// Stand-in for Player Animator's Vec3f.
package dev.kosmx.playerAnim.core.util;

public record Vec3f(float x, float y, float z) {
    public static final Vec3f ZERO = new Vec3f(0, 0, 0);

    public float getX() { return x; }
    public float getY() { return y; }
    public float getZ() { return z; }
}
