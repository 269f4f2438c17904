// Stand-in for Player Animator's AnimationApplier: while an animation is active, the current pose of each part
// (keyed by part name and transform type) and its bend; an unposed part keeps the value it is given.
package dev.kosmx.playerAnim.impl.animation;

import java.util.HashMap;
import java.util.Map;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Pair;
import dev.kosmx.playerAnim.core.util.Vec3f;

public class AnimationApplier {
    public boolean active;
    public float tickDelta;
    public final Map<String, Vec3f> transforms = new HashMap<>();
    public final Map<String, Pair<Float, Float>> bends = new HashMap<>();

    public void setTickDelta(float tickDelta) { this.tickDelta = tickDelta; }
    public boolean isActive() { return active; }
    public Vec3f get3DTransform(String part, TransformType type, Vec3f value) { return active ? transforms.getOrDefault(part + type, value) : value; }
    public Pair<Float, Float> getBend(String part) { return bends.getOrDefault(part, new Pair<>(0F, 0F)); }
}
