// Stand-in for the game's AttributeInstance: one entity's value of an attribute (no modifiers here).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(Attribute attribute) { baseValue = attribute.defaultValue; }

    public void m_22100_(double baseValue) { this.baseValue = baseValue; }

    public double getValue() { return baseValue; }
}
