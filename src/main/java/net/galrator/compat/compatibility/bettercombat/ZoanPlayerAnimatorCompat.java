/*
 * Copies a running player animation onto a morph's humanoid model on the client, damped by fixed
 * scale factors. applyModel reads each part's animated position and rotation as offsets from the
 * vanilla player pose and adds those offsets to the model parts' current values. It then applies
 * bends and finally passes the head part to f_102809_. When no animation is active it clears the
 * bends instead.
 */
package net.galrator.compat.compatibility.bettercombat;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Pair;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.kosmx.playerAnim.impl.IAnimatedPlayer;
import dev.kosmx.playerAnim.impl.animation.AnimationApplier;
import dev.kosmx.playerAnim.impl.animation.IBendHelper;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public final class ZoanPlayerAnimatorCompat {
    /**
     * Vanilla pivot positions of the player model parts; animated positions are measured against
     * these, so only the offset from the vanilla pose is added, not the pivot itself.
     */
    private static final Vec3f VANILLA_BODY = new Vec3f(0.0F, 0.0F, 0.0F);
    private static final Vec3f VANILLA_HEAD = new Vec3f(0.0F, 0.0F, 0.0F);
    private static final Vec3f VANILLA_LEFT_ARM = new Vec3f(5.0F, 2.0F, 0.0F);
    private static final Vec3f VANILLA_RIGHT_ARM = new Vec3f(-5.0F, 2.0F, 0.0F);
    private static final Vec3f VANILLA_LEFT_LEG = new Vec3f(1.9F, 12.0F, 0.1F);
    private static final Vec3f VANILLA_RIGHT_LEG = new Vec3f(-1.9F, 12.0F, 0.1F);
    /**
     * Factors below 1.0 damp the animation on the morph; head position is damped most (0.20) and
     * body rotation least (0.85).
     */
    private static final float BODY_ROTATION_SCALE = 0.85F;
    private static final float ARM_ROTATION_SCALE = 0.65F;
    private static final float LEG_ROTATION_SCALE = 0.60F;
    private static final float HEAD_ROTATION_SCALE = 0.30F;
    private static final float BODY_POSITION_SCALE = 0.65F;
    private static final float ARM_POSITION_SCALE = 0.45F;
    private static final float LEG_POSITION_SCALE = 0.45F;
    private static final float HEAD_POSITION_SCALE = 0.20F;
    private static final float BEND_SCALE = 0.65F;

    private ZoanPlayerAnimatorCompat() {
    }

    public static void applyModel(LivingEntity entity, EntityModel<?> model, float partialTicks) {
        // Only client players drawn with a HumanoidMorphModel are handled; any other entity or
        // model is left untouched.
        if (!(entity instanceof AbstractClientPlayer player) || !(model instanceof HumanoidMorphModel<?> morphModel)) {
            return;
        }

        AnimationApplier animation = ((IAnimatedPlayer) player).playerAnimator_getAnimation();
        // The tick delta is set before any transform is read, so every value sampled below uses
        // this frame's partialTicks.
        animation.setTickDelta(partialTicks);
        if (!animation.isActive()) {
            // With no active animation only the bends are cleared; positions and rotations are
            // left as they are.
            resetBends(morphModel);
            return;
        }

        Vec3f bodyPosition = getPositionDelta(animation, "body", VANILLA_BODY);
        Vec3f headPosition = getPositionDelta(animation, "head", VANILLA_HEAD);
        Vec3f leftArmPosition = getPositionDelta(animation, "leftArm", VANILLA_LEFT_ARM);
        Vec3f rightArmPosition = getPositionDelta(animation, "rightArm", VANILLA_RIGHT_ARM);
        Vec3f leftLegPosition = getPositionDelta(animation, "leftLeg", VANILLA_LEFT_LEG);
        Vec3f rightLegPosition = getPositionDelta(animation, "rightLeg", VANILLA_RIGHT_LEG);

        // Body rotation reads the "torso" part, while body position reads "body".
        Vec3f bodyRotation = getRotationDelta(animation, "torso");
        Vec3f headRotation = getRotationDelta(animation, "head");
        Vec3f leftArmRotation = getRotationDelta(animation, "leftArm");
        Vec3f rightArmRotation = getRotationDelta(animation, "rightArm");
        Vec3f leftLegRotation = getRotationDelta(animation, "leftLeg");
        Vec3f rightLegRotation = getRotationDelta(animation, "rightLeg");

        applyPosition(morphModel.f_102810_, bodyPosition, BODY_POSITION_SCALE);
        applyPosition(morphModel.f_102814_, leftLegPosition, LEG_POSITION_SCALE);
        applyPosition(morphModel.f_102813_, rightLegPosition, LEG_POSITION_SCALE);
        // Arms and head take the body's offset as well as their own, so they follow a moved torso;
        // legs take only their own offset.
        applyPosition(morphModel.f_102812_, add(bodyPosition, leftArmPosition), ARM_POSITION_SCALE);
        applyPosition(morphModel.f_102811_, add(bodyPosition, rightArmPosition), ARM_POSITION_SCALE);
        // Each part uses its own factor, so a body offset of 10 with no arm offset moves the body
        // 6.5 and each arm 4.5.
        applyPosition(morphModel.f_102808_, add(bodyPosition, headPosition), HEAD_POSITION_SCALE);

        applyRotation(morphModel.f_102810_, bodyRotation, BODY_ROTATION_SCALE);
        applyRotation(morphModel.f_102812_, leftArmRotation, ARM_ROTATION_SCALE);
        applyRotation(morphModel.f_102811_, rightArmRotation, ARM_ROTATION_SCALE);
        applyRotation(morphModel.f_102814_, leftLegRotation, LEG_ROTATION_SCALE);
        applyRotation(morphModel.f_102813_, rightLegRotation, LEG_ROTATION_SCALE);
        // The head adds the body's rotation to its own: an X rotation of 0.5 on the body and 1.0
        // on the head adds 0.5×0.85 + 1.0×0.30 = 0.725.
        morphModel.f_102808_.f_104203_ += (bodyRotation.getX() * BODY_ROTATION_SCALE) + (headRotation.getX() * HEAD_ROTATION_SCALE);
        morphModel.f_102808_.f_104204_ += (bodyRotation.getY() * BODY_ROTATION_SCALE) + (headRotation.getY() * HEAD_ROTATION_SCALE);
        morphModel.f_102808_.f_104205_ += (bodyRotation.getZ() * BODY_ROTATION_SCALE) + (headRotation.getZ() * HEAD_ROTATION_SCALE);

        applyBend(animation, "leftArm", morphModel.f_102812_);
        applyBend(animation, "rightArm", morphModel.f_102811_);
        applyBend(animation, "leftLeg", morphModel.f_102814_);
        applyBend(animation, "rightLeg", morphModel.f_102813_);
        // The body's bend sums the "torso" and "body" bend pairs before scaling.
        applyTorsoBend(animation, morphModel.f_102810_);

        // Runs last, after every change to f_102808_ above, so f_102809_ gets the head's final
        // pose.
        morphModel.f_102809_.m_104315_(morphModel.f_102808_);
    }

    // Offset of the animated pivot from the vanilla player pivot.
    private static Vec3f getPositionDelta(AnimationApplier animation, String name, Vec3f vanillaPivot) {
        // The vanilla pivot is also the base value, so a part the animation does not move gives a
        // zero delta.
        Vec3f animated = animation.get3DTransform(name, TransformType.POSITION, vanillaPivot);
        return new Vec3f(
                animated.getX() - vanillaPivot.getX(),
                animated.getY() - vanillaPivot.getY(),
                animated.getZ() - vanillaPivot.getZ());
    }

    private static Vec3f getRotationDelta(AnimationApplier animation, String name) {
        // Rotation starts from zero, so the returned vector is already the delta.
        return animation.get3DTransform(name, TransformType.ROTATION, Vec3f.ZERO);
    }

    private static void applyPosition(ModelPart part, Vec3f delta, float scale) {
        // Adds to the part's current values rather than setting them, so the animation is layered
        // on whatever the part already holds.
        part.f_104200_ += delta.getX() * scale;
        part.f_104201_ += delta.getY() * scale;
        part.f_104202_ += delta.getZ() * scale;
    }

    private static void applyRotation(ModelPart part, Vec3f delta, float scale) {
        part.f_104203_ += delta.getX() * scale;
        part.f_104204_ += delta.getY() * scale;
        part.f_104205_ += delta.getZ() * scale;
    }

    private static void applyBend(AnimationApplier animation, String name, ModelPart part) {
        Pair<Float, Float> bend = animation.getBend(name);
        // With BEND_SCALE 0.65, a bend pair of (1.0, 0.5) is applied as (0.65, 0.325).
        IBendHelper.INSTANCE.bend(part, new Pair<>(bend.getLeft() * BEND_SCALE, bend.getRight() * BEND_SCALE));
    }

    private static void applyTorsoBend(AnimationApplier animation, ModelPart body) {
        Pair<Float, Float> torso = animation.getBend("torso");
        Pair<Float, Float> bodyBend = animation.getBend("body");
        IBendHelper.INSTANCE.bend(body, new Pair<>(
                (torso.getLeft() + bodyBend.getLeft()) * BEND_SCALE,
                (torso.getRight() + bodyBend.getRight()) * BEND_SCALE));
    }

    /**
     * Returns a new vector and leaves both inputs unchanged.
     */
    private static Vec3f add(Vec3f first, Vec3f second) {
        return new Vec3f(
                first.getX() + second.getX(),
                first.getY() + second.getY(),
                first.getZ() + second.getZ());
    }

    private static void resetBends(HumanoidMorphModel<?> model) {
        // Passes a null bend for each part that applyModel bends; the head is not included.
        IBendHelper.INSTANCE.bend(model.f_102810_, null);
        IBendHelper.INSTANCE.bend(model.f_102812_, null);
        IBendHelper.INSTANCE.bend(model.f_102811_, null);
        IBendHelper.INSTANCE.bend(model.f_102814_, null);
        IBendHelper.INSTANCE.bend(model.f_102813_, null);
    }
}
