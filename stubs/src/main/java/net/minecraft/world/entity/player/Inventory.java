// Stand-in for Minecraft's player Inventory: the hotbar, its selected slot and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[9];
    public int selected;
    public ItemStack offhand = ItemStack.f_41583_;

    { Arrays.fill(items, ItemStack.f_41583_); }

    public ItemStack m_36056_() { return items[selected]; }
}
