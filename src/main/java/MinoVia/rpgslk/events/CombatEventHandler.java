package MinoVia.rpgslk.events;

import MinoVia.rpgslk.capability.PlayerStats;
import MinoVia.rpgslk.capability.PlayerStatsCapability;

import java.util.Random;
import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Уклонение проверяется в LivingAttackEvent и отменяет событие
 * ДО нанесения урона. Не-физические источники (падение, огонь,
 * лава и т.д.) исключены через блэклист.
 * Защита и бонус урона применяются в LivingHurtEvent.
 */
public class CombatEventHandler {

    private final Random rng = new Random();

    // ── Источники урона, для которых уклонение НЕ применяется ──────────────
    private static final Set<String> EVASION_BLACKLIST = Set.of(
            "fall",
            "flyIntoWall",
            "onFire",
            "inFire",
            "lava",
            "hotFloor",
            "drown",
            "starve",
            "cactus",
            "sweetBerryBush",
            "cramming",
            "wither",
            "magic",
            "indirectMagic",
            "thorns",
            "explosion",
            "explosion.player",
            "badRespawnPoint",
            "outOfWorld",
            "genericKill",
            "lightningBolt",
            "freeze",
            "stalagmite",
            "fallingStalactite",
            "fallingBlock");

    // ── Проверка не-физического урона ──────────────────────────────────────
    private static boolean isBlacklisted(DamageSource src) {
        // The match is an exact comparison of this string against the set. Any id not listed,
        // including ids added by other mods, can still be dodged.
        String msgId = src.m_269415_().f_268677_();
        return EVASION_BLACKLIST.contains(msgId);
    }

    // ── LivingAttackEvent: атака по сущности ───────────────────────────────
    @SubscribeEvent
    public void onAttack(LivingAttackEvent event) {
        // Нас интересуют только удары по игроку
        if (!(event.getEntity() instanceof Player player))
            return;

        DamageSource src = event.getSource();

        // Игнорируем не-физические источники
        if (isBlacklisted(src))
            return;

        PlayerStatsCapability.get(player).ifPresent(stats -> {
            // The chance is a percent. nextDouble() * 100 lies in [0, 100), so a chance of 100 or
            // more always dodges and a chance of 25 dodges about a quarter of hits.
            if (stats.getEvasionChance() <= 0)
                return;

            // Бросаем кубик на уклонение
            if (rng.nextDouble() * 100.0 < stats.getEvasionChance()) {
                // Отменяем событие — урон вообще не пройдёт
                event.setCanceled(true);
            }
        });
    }

    // ── LivingHurtEvent: УРОН РАССЧИТАН — СНИЖАЕМ ПО СТАТАМ ───────────────
    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        // ── Защита игрока ───────────────────────────────────────────────────
        if (event.getEntity() instanceof Player player) {
            PlayerStatsCapability.get(player).ifPresent(stats -> {
                double def = stats.getDefensePercent();
                if (def > 0) {
                    // For example, 10 damage at 45 percent defense becomes 10 * 0.55 = 5.5. A
                    // defense of 100 or more makes this zero or negative.
                    float reduced = event.getAmount() * (1.0f - (float) (def / 100.0));
                    // The 0.1 floor keeps every hit dealing some damage, but it applies only when
                    // defense is above zero.
                    event.setAmount(Math.max(reduced, 0.1f));
                }
            });
        }

        // ── Бонус урона от статов игрока-атакующего ────────────────────────
        if (event.getSource().m_7639_() instanceof Player attacker) {
            PlayerStatsCapability.get(attacker).ifPresent(stats -> {
                double bonus = stats.getBonusDamage();
                if (bonus > 0) {
                    event.setAmount(event.getAmount() + (float) bonus);
                }
            });
        }
    }
}
