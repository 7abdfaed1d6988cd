// Stand-in for the game's DamageSource: the type of damage and the entity that caused it, if any.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity entity;

    public DamageSource(DamageType type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public Entity m_7639_() { return entity; }

    public DamageType m_269415_() { return type; }
}
