/*
 * Declares the mod's tunable numbers as a Forge config spec, grouped into the sections general,
 * hp, defense, speed, evasion, damage and xpSources. The static block fills every final value
 * field in that fixed order on the shared BUILDER, switching sections with pop().push(...). Only
 * then does it build SPEC, so SPEC holds every definition. Other code reads a setting by calling
 * get() on its field; the event handlers, for example, read MAX_LEVEL, STAT_POINTS_PER_LEVEL and
 * the four XP source values.
 */
package MinoVia.rpgslk.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class RPGConfig {

    /**
     * Shared across the whole static block; each define call registers its entry under whichever
     * section was pushed most recently.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only at the end of the static block, after all entries exist; a define placed after
     * build() would not be part of it.
     */
    public static final ForgeConfigSpec SPEC;

    // ====== Основные параметры ======
    public static final ForgeConfigSpec.IntValue BASE_XP_PER_LEVEL;
    public static final ForgeConfigSpec.DoubleValue XP_LEVEL_MULTIPLIER;
    /**
     * giveXP multiplies the number of levels gained by this value for the level-up message, so two
     * levels at the default 3 report 6 points.
     */
    public static final ForgeConfigSpec.IntValue STAT_POINTS_PER_LEVEL;
    /**
     * giveXP stops awarding XP once a player's level reaches this value, so XP earned at the cap
     * is dropped without a sync.
     */
    public static final ForgeConfigSpec.IntValue MAX_LEVEL;

    // ====== HP ======
    public static final ForgeConfigSpec.IntValue MAX_HP_UPGRADES;
    public static final ForgeConfigSpec.DoubleValue HP_PER_UPGRADE;
    public static final ForgeConfigSpec.IntValue HP_COST;

    // ====== Defense ======
    public static final ForgeConfigSpec.IntValue MAX_DEFENSE_UPGRADES;
    public static final ForgeConfigSpec.DoubleValue DEFENSE_PER_UPGRADE;
    public static final ForgeConfigSpec.IntValue DEFENSE_COST;
    /**
     * With defaults, 30 upgrades of 1.5 multiply to 45, below this 75; raising the upgrade count
     * or step can push that product past it.
     */
    public static final ForgeConfigSpec.DoubleValue MAX_DEFENSE_PERCENT;

    // ====== Speed ======
    public static final ForgeConfigSpec.IntValue MAX_SPEED_UPGRADES;
    public static final ForgeConfigSpec.DoubleValue SPEED_PER_UPGRADE;
    public static final ForgeConfigSpec.IntValue SPEED_COST;

    // ====== Evasion ======
    public static final ForgeConfigSpec.IntValue MAX_EVASION_UPGRADES;
    public static final ForgeConfigSpec.DoubleValue EVASION_PER_UPGRADE;
    public static final ForgeConfigSpec.IntValue EVASION_COST;
    /**
     * With defaults, 30 upgrades of 1.0 multiply to 30, below this 50; the ranges allow a product
     * far above it.
     */
    public static final ForgeConfigSpec.DoubleValue MAX_EVASION_PERCENT;

    // ====== Damage ======
    public static final ForgeConfigSpec.IntValue MAX_DAMAGE_UPGRADES;
    public static final ForgeConfigSpec.DoubleValue DAMAGE_PER_UPGRADE;
    public static final ForgeConfigSpec.IntValue DAMAGE_COST;

    // ====== Источники XP ======
    public static final ForgeConfigSpec.IntValue XP_MOB;
    /**
     * Chosen over XP_MOB when the dying entity's m_21233_ value exceeds 100.
     */
    public static final ForgeConfigSpec.IntValue XP_BOSS;
    public static final ForgeConfigSpec.IntValue XP_CRAFT;
    /**
     * Given once per broken block whose description key contains "ore".
     */
    public static final ForgeConfigSpec.IntValue XP_MINE;

    static {
        // Every push here is matched by a pop before the next push, so the sections sit side by
        // side rather than nested inside one another.
        BUILDER.push("general");

        // The last two arguments are the inclusive lower and upper bounds the spec accepts; the
        // number before them is the default.
        BASE_XP_PER_LEVEL = BUILDER.comment("Базовый XP для первого уровня").defineInRange("baseXpPerLevel", 100, 10, 100000);
        XP_LEVEL_MULTIPLIER = BUILDER.comment("Множитель XP за каждый уровень").defineInRange("xpLevelMultiplier", 1.5, 1.0, 10.0);
        STAT_POINTS_PER_LEVEL = BUILDER.comment("Очков характеристик за уровень").defineInRange("statPointsPerLevel", 3, 1, 20);
        MAX_LEVEL = BUILDER.comment("Максимальный уровень").defineInRange("maxLevel", 100, 1, 1000);

        BUILDER.pop().push("hp");
        MAX_HP_UPGRADES = BUILDER.comment("Макс прокачек HP").defineInRange("maxHpUpgrades", 50, 1, 500);
        HP_PER_UPGRADE = BUILDER.comment("HP за прокачку (2.0 = 1 сердце)").defineInRange("hpPerUpgrade", 2.0, 0.5, 20.0);
        HP_COST = BUILDER.comment("Стоимость в очках").defineInRange("hpCost", 1, 1, 10);

        BUILDER.pop().push("defense");
        MAX_DEFENSE_UPGRADES = BUILDER.comment("Макс прокачек защиты").defineInRange("maxDefenseUpgrades", 30, 1, 200);
        DEFENSE_PER_UPGRADE = BUILDER.comment("% защиты за прокачку").defineInRange("defensePerUpgrade", 1.5, 0.1, 10.0);
        DEFENSE_COST = BUILDER.comment("Стоимость в очках").defineInRange("defenseCost", 1, 1, 10);
        MAX_DEFENSE_PERCENT = BUILDER.comment("Максимум % защиты").defineInRange("maxDefensePercent", 75.0, 10.0, 95.0);

        BUILDER.pop().push("speed");
        MAX_SPEED_UPGRADES = BUILDER.comment("Макс прокачек скорости").defineInRange("maxSpeedUpgrades", 20, 1, 100);
        SPEED_PER_UPGRADE = BUILDER.comment("Скорость за прокачку").defineInRange("speedPerUpgrade", 0.01, 0.001, 0.1);
        SPEED_COST = BUILDER.comment("Стоимость в очках").defineInRange("speedCost", 2, 1, 10);

        BUILDER.pop().push("evasion");
        MAX_EVASION_UPGRADES = BUILDER.comment("Макс прокачек уклонения").defineInRange("maxEvasionUpgrades", 30, 1, 200);
        EVASION_PER_UPGRADE = BUILDER.comment("% уклонения за прокачку").defineInRange("evasionPerUpgrade", 1.0, 0.1, 10.0);
        EVASION_COST = BUILDER.comment("Стоимость в очках").defineInRange("evasionCost", 2, 1, 10);
        MAX_EVASION_PERCENT = BUILDER.comment("Максимум % уклонения").defineInRange("maxEvasionPercent", 50.0, 5.0, 90.0);

        BUILDER.pop().push("damage");
        MAX_DAMAGE_UPGRADES = BUILDER.comment("Макс прокачек урона").defineInRange("maxDamageUpgrades", 40, 1, 200);
        DAMAGE_PER_UPGRADE = BUILDER.comment("Бонус урона за прокачку").defineInRange("damagePerUpgrade", 0.5, 0.1, 5.0);
        DAMAGE_COST = BUILDER.comment("Стоимость в очках").defineInRange("damageCost", 1, 1, 10);

        BUILDER.pop().push("xpSources");
        XP_MOB = BUILDER.comment("XP за убийство моба").defineInRange("xpMob", 10, 0, 1000);
        XP_BOSS = BUILDER.comment("XP за убийство босса").defineInRange("xpBoss", 500, 0, 10000);
        XP_CRAFT = BUILDER.comment("XP за крафт").defineInRange("xpCraft", 2, 0, 100);
        XP_MINE = BUILDER.comment("XP за добычу руды").defineInRange("xpMine", 1, 0, 100);
        // Closes xpSources so the builder's section stack is empty when build() runs.
        BUILDER.pop();

        SPEC = BUILDER.build();
    }
}
