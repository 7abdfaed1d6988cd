// Stand-in for the game's DamageType: f_268677_ is its msgId (mob, fall, lava ...).
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_) {}
