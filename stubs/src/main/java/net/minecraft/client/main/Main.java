// Stand-in for the game's client, the example: loads the mod through the stand-in Forge loader, then drives each of
// its hooks once and prints what came back.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;
import me.Thelnfamous1.bettermobcombat.logic.MobCombatHelper;
import net.bettercombat.api.AttackHand;
import net.bettercombat.api.client.AttackRangeExtensions;
import net.bettercombat.client.collision.TargetFinder;
import net.bettercombat.logic.PlayerAttackHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

public final class Main {
    /**
     * Unlike the game's Main, which reads launch options and starts the client loop, this ignores
     * its arguments and runs each step once in order.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        Level level = new Level();
        LocalPlayer player = level.add(new LocalPlayer(), 0, 0, 1.8F);
        Minecraft.m_91087_().f_91074_ = player;

        ModLoader.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        System.out.println("Unarmed attack speed (4.0 base): " + player.m_21051_(Attributes.f_22283_).m_22135_());

        AttackHand attack = PlayerAttackHelper.getCurrentAttack(player, 0);
        System.out.println("Unarmed combo 0: " + attack.attack().animation() + ", " + attack.combo());

        DevilFruitCapability.get(player).get().morph = new MorphInfo(1.2F, 3.6F, false);
        System.out.println("Attack range 2.0 in a 1.2 x 3.6 Zoan morph: " + AttackRangeExtensions.apply(player, 2.0));

        Entity beside = level.add(new LivingEntity(), 1.6, 1.0, 1.8F);
        System.out.println("Morphed swing hits the entity beside it: " + TargetFinder.findAttackTargetResult(player, null, attack.attack(), 2.0).contains(beside));

        HumanoidMorphModel<LivingEntity> model = new HumanoidMorphModel<>();
        player.playerAnimator_getAnimation().active = true;
        player.playerAnimator_getAnimation().transforms.put("rightArm" + TransformType.ROTATION, new Vec3f(1, 0, 0));
        new MorphRenderer<>(model).renderModel(player, new PoseStack(), 0, null, 0, 0, 1, 0, 0, 0);
        System.out.println("Morph model's right arm X rotation for an animated 1.0: " + model.f_102811_.f_104203_);

        LivingEntity giant = level.add(new LivingEntity(), 10, 0, 4.5F);
        Entity target = level.add(new LivingEntity(), 10, 3, 1.8F);
        System.out.println("4.5-tall mob reaches a target 3 blocks ahead: " + MobCombatHelper.isWithinAttackRange(giant, target, attack.attack(), 2.0));
    }
}
