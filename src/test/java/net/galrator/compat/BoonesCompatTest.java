/*
 * Checks the mod's combat hooks against Better Combat, Better Mob Combat, Player Animator and the
 * devil fruit capabilities. The hooks covered are unarmed combo attacks, the attributes an empty
 * hand gets, the attack speed set on player ticks, the range and hit box of a full Zoan morph, how
 * the morph model follows a player animation, and how far tall mobs reach. load() runs once for
 * the class: it loads the mod through ModLoader and registers an iron sword, and that registration
 * holds for every test. Under JUnit's default per-method lifecycle each test gets its own Level
 * and a 1.8-tall LocalPlayer, but the client's local player and the bend map are static and
 * outlive a test.
 */
package net.galrator.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Pair;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.kosmx.playerAnim.impl.animation.AnimationApplier;
import dev.kosmx.playerAnim.impl.animation.IBendHelper;
import me.Thelnfamous1.bettermobcombat.logic.MobCombatHelper;
import me.Thelnfamous1.bettermobcombat.logic.MobTargetFinder;
import net.bettercombat.api.ComboState;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.api.client.AttackRangeExtensions;
import net.bettercombat.client.collision.TargetFinder;
import net.bettercombat.logic.PlayerAttackHelper;
import net.bettercombat.logic.WeaponRegistry;
import net.galrator.compat.compatibility.bettercombat.ZoanCombatScale;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

/** The mod's jobs, loaded by the stand-in Forge loader with its mixins applied by the stand-in launcher. */
class BoonesCompatTest {
    /**
     * Registered by item id in load(); the tests put this same stack in either hand to switch off
     * the unarmed attacks.
     */
    private static final ItemStack SWORD = new ItemStack("minecraft:iron_sword");
    /**
     * Range 2.5, not two-handed, one forward-box attack, so its combo is always 1 of 1; being
     * one-handed is what lets a sword in each hand count as dual wielding.
     */
    private static final WeaponAttributes SWORD_ATTRIBUTES = new WeaponAttributes(2.5, null, null, false, "sword", new WeaponAttributes.Attack[] {
            new WeaponAttributes.Attack(null, WeaponAttributes.HitBoxShape.FORWARD_BOX, 1.0, 0.0, 0.5, "sword_slash", null, null)});
    /**
     * Angle 0 is not over the 180 that marks a spin attack, so at range 2.0 the hit box is a
     * forward box 2 by 2 by 2.
     */
    private static final WeaponAttributes.Attack PUNCH = new WeaponAttributes.Attack(null, WeaponAttributes.HitBoxShape.FORWARD_BOX, 1.0, 0.0,
            0.4, "punch", null, null);

    /**
     * Recreated for each test, so entities added in one test never show up in another test's
     * target searches.
     */
    private final Level level = new Level();
    private final LocalPlayer player = level.add(new LocalPlayer(), 0, 0, 1.8F);

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
        // The registry is static, so the sword stays registered for every test of the class.
        WeaponRegistry.register(SWORD.item(), SWORD_ATTRIBUTES);
    }

    /**
     * Reads the animation of the attack getCurrentAttack picks for the combo count; an empty hand
     * has an attack only because the mod supplies attributes for it.
     */
    private String animation(int combo) {
        return PlayerAttackHelper.getCurrentAttack(player, combo).attack().animation();
    }

    /**
     * Replaces the morph on the player's devil fruit capability; a partial morph leaves the attack
     * range alone, as aFullZoanMorphLengthensTheAttackRange shows.
     */
    private void morph(float width, float height, boolean partial) {
        DevilFruitCapability.get(player).get().morph = new MorphInfo(width, height, partial);
    }

    /**
     * Posts through ModLoader so the tick handlers the mod registered at load time run for this
     * player.
     */
    private void tick(TickEvent.Phase phase) throws Exception {
        ModLoader.post(new TickEvent.PlayerTickEvent(phase, player));
    }

    /**
     * Renders through a MorphRenderer wrapping the given model; the tests then read the model's
     * parts to see what the mod's render hook set.
     */
    private void render(EntityModel<LivingEntity> model, LivingEntity entity) {
        new MorphRenderer<>(model).renderModel(entity, new PoseStack(), 0, null, 0, 0, 1, 0, 0, 0);
    }

    @Test
    void emptyHandsComboThroughBrawlerOrBlackLegAttacks() {
        for (int combo = 0; combo < 4; combo++) {
            // Three brawler attacks, so the combo position wraps: combo 3 gives ComboState(1, 3)
            // again, the same as combo 0.
            assertEquals(new ComboState(combo % 3 + 1, 3), PlayerAttackHelper.getCurrentAttack(player, combo).combo());
        }
        assertEquals(List.of("boonescompat:brawler_right", "boonescompat:brawler_left_hook", "boonescompat:brawler_uppercut", "boonescompat:brawler_right"),
                List.of(animation(0), animation(1), animation(2), animation(3)));
        // Two empty hands must not count as dual wielding; if they did, odd combo counts would go
        // to the off hand and the attack index would be the combo count halved, breaking the
        // sequence above.
        assertFalse(PlayerAttackHelper.isDualWielding(player) || PlayerAttackHelper.shouldAttackWithOffHand(player, 1));
        // The black leg flag swaps the unarmed set for kicks, indexed by the combo count in the
        // same way.
        EntityStatsCapability.get(player).get().blackLeg = true;
        assertEquals(List.of("boonescompat:black_leg_right_kick", "boonescompat:black_leg_left_roundhouse", "boonescompat:black_leg_spinning_kick"),
                List.of(animation(0), animation(1), animation(2)));
    }

    @Test
    void anItemInEitherHandLeavesTheAttackToBetterCombat() {
        EntityStatsCapability.get(player).get().blackLeg = true;
        player.inventory.offhand = SWORD;
        // With the sword only in the off hand the kicks are no longer picked, and combo 0 still
        // swings the empty main hand, which gets the brawler's first attack.
        assertEquals("boonescompat:brawler_right", animation(0));
        player.inventory.items[0] = SWORD;
        // With the sword in the main hand as well, the swing comes from its registered attributes,
        // whose one attack is sword_slash.
        assertEquals("sword_slash", animation(0));
        // Both hands now hold the one-handed sword, so this counts as dual wielding and the odd
        // combo count 1 goes to the off hand.
        assertTrue(PlayerAttackHelper.shouldAttackWithOffHand(player, 1));
    }

    @Test
    void anEmptyStackGetsTheBrawlerAttributes() {
        // load() registers nothing for this stack, so these attributes come from the mod: range
        // 2.0, category brawler and the three attacks the combo tests step through.
        WeaponAttributes empty = WeaponRegistry.getAttributes(ItemStack.f_41583_);
        assertEquals(List.of(2.0, "brawler", 3), List.of(empty.attackRange(), empty.category(), empty.attacks().length));
        // A registered weapon gets back the very instance registered in load(), not a copy changed
        // by the mod.
        assertSame(SWORD_ATTRIBUTES, WeaponRegistry.getAttributes(SWORD));
    }

    @Test
    void unarmedPlayerTicksSlowTheAttackSpeed() throws Exception {
        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        // A START tick leaves the value at 4.0; only END ticks adjust it.
        tick(TickEvent.Phase.START);
        assertEquals(4.0, attackSpeed.m_22135_());
        tick(TickEvent.Phase.END);
        tick(TickEvent.Phase.END);
        // Two END ticks in a row still give 2.5, so the unarmed reduction does not stack from tick
        // to tick.
        assertEquals(2.5, attackSpeed.m_22135_());
        player.inventory.items[0] = SWORD;
        tick(TickEvent.Phase.END);
        // Once the main hand holds a weapon, the next END tick restores 4.0.
        assertEquals(4.0, attackSpeed.m_22135_());
    }

    @Test
    void aFullZoanMorphLengthensTheAttackRange() {
        // With no morph, the registered range modifier passes 2.0 through unchanged.
        assertEquals(2.0, AttackRangeExtensions.apply(player, 2.0));
        morph(1.2F, 3.6F, true);
        assertEquals(2.0, AttackRangeExtensions.apply(player, 2.0));
        morph(1.2F, 3.6F, false);
        // A full 1.2 by 3.6 morph turns 2.0 into 2.7; the tolerance covers the rounding of the
        // float sizes.
        assertEquals(2.7, AttackRangeExtensions.apply(player, 2.0), 1e-6);
    }

    @Test
    void zoanScaleClampsEachAxis() {
        morph(0.3F, 0.9F, false);
        // A morph smaller than the player is clamped up to 1.0 on every axis.
        assertEquals(new ZoanCombatScale.Scale(1.0, 1.0, 1.0), ZoanCombatScale.get(player));
        morph(3.0F, 18.0F, false);
        // A very large morph reaches each axis's own cap: 2.0, 2.5 and 3.0.
        assertEquals(new ZoanCombatScale.Scale(2.0, 2.5, 3.0), ZoanCombatScale.get(player));
    }

    @Test
    void aZoanMorphHitsAnEntityBesideTheSwing() {
        // Placed at (1.6, 1.0), outside the unmorphed punch's 2 by 2 by 2 box, as the next
        // assertion shows.
        Entity beside = level.add(new LivingEntity(), 1.6, 1.0, 1.8F);
        // The scaled swing applies only when the attacker is the client's local player, set here
        // on the shared Minecraft instance.
        Minecraft.m_91087_().f_91074_ = player;
        assertEquals(List.of(), TargetFinder.findAttackTargetResult(player, null, PUNCH, 2.0));
        morph(1.2F, 3.6F, false);
        assertEquals(List.of(beside), TargetFinder.findAttackTargetResult(player, null, PUNCH, 2.0));
        // Clearing the field shows the scaling needs the local player, and it also restores the
        // static field for later tests.
        Minecraft.m_91087_().f_91074_ = null;
        assertEquals(List.of(), TargetFinder.findAttackTargetResult(player, null, PUNCH, 2.0));
    }

    @Test
    void theMorphModelFollowsThePlayerAnimation() {
        HumanoidMorphModel<LivingEntity> model = new HumanoidMorphModel<>();
        AnimationApplier animation = player.playerAnimator_getAnimation();
        animation.active = true;
        animation.transforms.put("rightArm" + TransformType.ROTATION, new Vec3f(1, 0, 0));
        animation.transforms.put("head" + TransformType.ROTATION, new Vec3f(1, 0, 0));
        animation.bends.put("rightArm", new Pair<>(1F, 0.5F));
        render(model, player);
        // The morph model takes a reduced share of the animation: the right arm's 1.0 becomes 0.65
        // and the head's 1.0 becomes 0.3.
        assertEquals(List.of(0.65F, 0.3F), List.of(model.f_102811_.f_104203_, model.f_102809_.f_104203_));
        // The bend is scaled like the arm, 1 × 0.65 and 0.5 × 0.65 = 0.325, and is stored in the
        // static bend map under the model part.
        assertEquals(new Pair<>(0.65F, 0.325F), IBendHelper.BENDS.get(model.f_102811_));
        animation.active = false;
        render(model, player);
        // With the animation inactive, the bend entry for that part is gone rather than left over
        // from the previous render.
        assertNull(IBendHelper.BENDS.get(model.f_102811_));
    }

    @Test
    void onlyAClientPlayerOnAMorphModelIsAnimated() {
        HumanoidModel<LivingEntity> plain = new HumanoidModel<>();
        HumanoidMorphModel<LivingEntity> morphModel = new HumanoidMorphModel<>();
        player.playerAnimator_getAnimation().active = true;
        player.playerAnimator_getAnimation().transforms.put("rightArm" + TransformType.ROTATION, new Vec3f(1, 0, 0));
        render(plain, player);
        render(morphModel, level.add(new LivingEntity(), 0, 0, 1.8F));
        // Neither a plain HumanoidModel nor a morph model rendering an entity that is not a client
        // player takes the animated 1.0; both stay 0.
        assertEquals(List.of(0F, 0F), List.of(plain.f_102811_.f_104203_, morphModel.f_102811_.f_104203_));
    }

    @Test
    void aTallMobReachesFarther() {
        Entity target = level.add(new LivingEntity(), 0, 3, 1.8F);
        // With the same 2.0-range punch, a 1.9-tall mob misses the target at (0, 3) and a 4.5-tall
        // one reaches it.
        assertFalse(MobCombatHelper.isWithinAttackRange(level.add(new LivingEntity(), 0, 0, 1.9F), target, PUNCH, 2.0));
        assertTrue(MobCombatHelper.isWithinAttackRange(level.add(new LivingEntity(), 0, 0, 4.5F), target, PUNCH, 2.0));
    }

    @Test
    void aTallMobFindsTargetsFromLowerDown() {
        LivingEntity giant = level.add(new LivingEntity(), 10, 0, 4.5F);
        Entity target = level.add(new LivingEntity(), 10, 3, 1.8F);
        // A 4.5-tall mob's tracing point has f_82480_ 1.65, the same value the next test gets for
        // a 20-tall mob.
        assertEquals(1.65, MobTargetFinder.getInitialTracingPoint(giant).f_82480_, 1e-9);
        assertEquals(List.of(target), MobTargetFinder.findAttackTargetResult(giant, target, PUNCH, 2.0));
        // Without this removal the giant would be among the candidates for the 1.9-tall mob's
        // swing, since the finder checks every other entity of the level.
        level.entities.remove(giant);
        assertEquals(List.of(), MobTargetFinder.findAttackTargetResult(level.add(new LivingEntity(), 10, 0, 1.9F), target, PUNCH, 2.0));
    }

    @Test
    void mobsUpTo2point5TallAreUnchangedAndTallerOnesCapped() {
        // Up to 2.5 tall a mob keeps its tracing point at 0.85 of its height (2.125 here); at 2.6
        // it drops to 1.3.
        assertEquals(2.5 * 0.85, MobTargetFinder.getInitialTracingPoint(level.add(new LivingEntity(), 0, 0, 2.5F)).f_82480_, 1e-6);
        assertEquals(1.3, MobTargetFinder.getInitialTracingPoint(level.add(new LivingEntity(), 0, 0, 2.6F)).f_82480_, 1e-6);
        // A separate Level keeps the mobs added above out of the colossus's candidates.
        Level field = new Level();
        LivingEntity colossus = field.add(new LivingEntity(), 0, 0, 20.0F);
        Entity near = field.add(new LivingEntity(), 0, 3.5, 1.8F);
        field.add(new LivingEntity(), 0, 4.5, 1.8F);
        assertEquals(1.65, MobTargetFinder.getInitialTracingPoint(colossus).f_82480_, 1e-9);
        // With no intended target, the 20-tall mob tracing from 1.65 hits the entity at 3.5 but
        // not the one at 4.5.
        assertEquals(List.of(near), MobTargetFinder.findAttackTargetResult(colossus, null, PUNCH, 2.0));
    }
}
