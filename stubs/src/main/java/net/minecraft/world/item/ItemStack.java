// Stand-in for Minecraft's ItemStack: the id of the item it holds, none when empty.
package net.minecraft.world.item;

public record ItemStack(String item) {
    public static final ItemStack f_41583_ = new ItemStack(null);

    /**
     * Empty only when item is null, unlike Minecraft, where air or a count of zero is empty too.
     */
    public boolean m_41619_() { return item == null; }
}
