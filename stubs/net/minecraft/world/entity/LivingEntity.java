// Stand-in for the game's LivingEntity: health, attributes, and damage dealt through Forge's events.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;

    public LivingEntity(String name) {
        super(name);
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).getValue(); }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    /** A cancelled attack deals nothing; answers whether the hit landed. */
    public boolean hurt(DamageSource source, float amount) {
        if (health <= 0 || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source)))
            return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        // A cancelled hurt event still deals its amount here, and no LivingDamageEvent follows,
        // unlike the game.
        MinecraftForge.EVENT_BUS.post(hurt);
        // Unlike the game, no armor, absorption or invulnerability time reduces the hit here.
        m_21153_(health - hurt.getAmount());
        if (health <= 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }
}
