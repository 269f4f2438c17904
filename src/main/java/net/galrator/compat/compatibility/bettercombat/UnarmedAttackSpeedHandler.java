/*
 * Keeps a fixed additive -1.5 modifier on each player's attribute instance for Attributes.f_22283_
 * while the unarmed check holds and the stack reached through m_150109_().m_36056_() reports
 * m_41619_, and takes it off once that stops holding. Mod.EventBusSubscriber registers the static
 * handler, so it runs on every player tick and changes the instance only when the wanted state
 * differs from the current one.
 */
package net.galrator.compat.compatibility.bettercombat;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class UnarmedAttackSpeedHandler {
    /**
     * Both the presence check and the removal look the modifier up by this UUID rather than by the
     * modifier object.
     */
    private static final UUID UNARMED_ATTACK_SPEED_UUID = UUID.fromString("3a8b4056-4205-4e53-a4cc-2c7bc52e6631");
    private static final double ATTACK_SPEED_REDUCTION = -1.5;
    private static final AttributeModifier UNARMED_ATTACK_SPEED = new AttributeModifier(
            UNARMED_ATTACK_SPEED_UUID,
            "BoonesCompat unarmed attack speed",
            ATTACK_SPEED_REDUCTION,
            AttributeModifier.Operation.ADDITION);

    private UnarmedAttackSpeedHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player tick events fire in both START and END phases; returning on START makes the check
        // run once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        // A null instance means the player has no such attribute, so nothing is changed.
        if (attackSpeed == null) {
            return;
        }

        // hasUnarmedStyle always returns true, so the decision rests on the stack check alone.
        boolean shouldApply = UnarmedCombat.hasUnarmedStyle(player) && player.m_150109_().m_36056_().m_41619_();
        boolean hasModifier = attackSpeed.m_22111_(UNARMED_ATTACK_SPEED_UUID) != null;
        // Adding only when absent and removing only when present keeps the modifier applied at
        // most once.
        if (shouldApply) {
            if (!hasModifier) {
                attackSpeed.m_22118_(UNARMED_ATTACK_SPEED);
            }
        } else if (hasModifier) {
            attackSpeed.m_22120_(UNARMED_ATTACK_SPEED_UUID);
        }
    }
}
