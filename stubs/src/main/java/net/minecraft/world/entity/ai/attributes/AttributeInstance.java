// Stand-in for Minecraft's AttributeInstance: an attribute's modifiers by UUID and the value they give.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new HashMap<>();

    public AttributeInstance(Attribute attribute) { this.attribute = attribute; }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22120_(UUID id) { modifiers.remove(id); }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /**
     * Adds every amount to the default; Minecraft also applies multiply operations and clamps the
     * result.
     */
    public double m_22135_() { return attribute.defaultValue() + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum(); }
}
