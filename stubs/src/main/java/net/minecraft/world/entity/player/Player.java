// Stand-in for Minecraft's Player: the main hand is the inventory's selected slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    public final Inventory inventory = new Inventory();

    public Inventory m_150109_() { return inventory; }
    public ItemStack m_21205_() { return inventory.m_36056_(); }
    public ItemStack m_21206_() { return inventory.offhand; }
}
