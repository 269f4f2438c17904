// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22283_ = new Attribute("generic.attack_speed", 4.0D);
}
