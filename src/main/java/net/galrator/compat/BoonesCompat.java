/*
 * Registers the mod under MOD_ID and, through the mod event bus, calls
 * ZoanBetterCombatClientCompat.init once Forge's client setup event fires, which happens only on a
 * physical client.
 */
package net.galrator.compat;

import net.galrator.compat.compatibility.bettercombat.ZoanBetterCombatClientCompat;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod(BoonesCompat.MOD_ID)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BoonesCompat {
    public static final String MOD_ID = "boonescompat";

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        ZoanBetterCombatClientCompat.init();
    }
}
