/*
 * Holds one player's RPG progression: level, XP, unspent stat points and a counter per upgradeable
 * stat, all limited by config values read at call time. XP goes in through addXP, which converts
 * it into levels and stat points. The upgrade methods spend those points, and the bonus getters
 * turn upgrade counts into values. resetStats refunds spent points once, fullReset wipes
 * everything, and save/load mirror every field to a tag under fixed keys.
 */
package MinoVia.rpgslk.capability;

import MinoVia.rpgslk.config.RPGConfig;

import net.minecraft.nbt.CompoundTag;

/**
 * Almacena los datos RPG de cada jugador.
 */
public class PlayerStats {

    // ── Nivel y XP ──────────────────────────────────────────────────────────
    private int level       = 1;
    /**
     * XP progress inside the current level; each level's cost is subtracted from it as levels are
     * gained.
     */
    private long currentXP  = 0;
    private long totalXP    = 0;    // XP acumulado de toda la vida

    // ── Puntos de stats ──────────────────────────────────────────────────────
    private int statPoints  = 0;    // puntos disponibles para gastar
    /**
     * Set by resetStats and cleared only by fullReset, so the refund can be used once per full
     * reset.
     */
    private boolean hasUsedReset = false;

    // ── Upgrades (cuántas veces se ha mejorado cada stat) ───────────────────
    private int hpUpgrades      = 0;
    private int defenseUpgrades = 0;
    private int speedUpgrades   = 0;
    private int evasionUpgrades = 0;
    private int damageUpgrades  = 0;

    // ── XP necesario para el siguiente nivel ─────────────────────────────────
    public long getXpToNextLevel() {
        long base = RPGConfig.BASE_XP_PER_LEVEL.get();
        double mult = RPGConfig.XP_LEVEL_MULTIPLIER.get();
        // Cost grows geometrically with the level and is truncated to a whole number: with base
        // 100 and multiplier 1.5, level 1 needs 100, level 2 needs 150 and level 3 needs 225.
        return (long)(base * Math.pow(mult, level - 1));
    }

    /**
     * Añade XP al jugador.
     * @return niveles ganados
     */
    public int addXP(long amount) {
        // At or above the maximum level the XP is discarded, so neither current nor total XP
        // changes.
        if (level >= RPGConfig.MAX_LEVEL.get()) return 0;
        currentXP += amount;
        totalXP   += amount;

        int gained = 0;
        // Several levels can be gained in one call, and the cost is re-read after each level-up.
        // With the costs above, 300 XP at level 1 pays 100 (level 2, 200 left), then 150 (level 3,
        // 50 left), and the call returns 2. If the maximum level is reached, any leftover XP stays
        // in currentXP.
        while (currentXP >= getXpToNextLevel() && level < RPGConfig.MAX_LEVEL.get()) {
            currentXP -= getXpToNextLevel();
            level++;
            statPoints += RPGConfig.STAT_POINTS_PER_LEVEL.get();
            gained++;
        }
        return gained;
    }

    // ── Upgrades ─────────────────────────────────────────────────────────────

    public boolean upgradeHP() {
        // Each upgrade checks the per-stat cap before the point cost and changes nothing when
        // either check fails; the other four upgrade methods follow the same pattern with their
        // own config values.
        if (hpUpgrades >= RPGConfig.MAX_HP_UPGRADES.get()) return false;
        if (statPoints < RPGConfig.HP_COST.get()) return false;
        statPoints -= RPGConfig.HP_COST.get();
        hpUpgrades++;
        return true;
    }

    public boolean upgradeDefense() {
        if (defenseUpgrades >= RPGConfig.MAX_DEFENSE_UPGRADES.get()) return false;
        if (statPoints < RPGConfig.DEFENSE_COST.get()) return false;
        statPoints -= RPGConfig.DEFENSE_COST.get();
        defenseUpgrades++;
        return true;
    }

    public boolean upgradeSpeed() {
        if (speedUpgrades >= RPGConfig.MAX_SPEED_UPGRADES.get()) return false;
        if (statPoints < RPGConfig.SPEED_COST.get()) return false;
        statPoints -= RPGConfig.SPEED_COST.get();
        speedUpgrades++;
        return true;
    }

    public boolean upgradeEvasion() {
        if (evasionUpgrades >= RPGConfig.MAX_EVASION_UPGRADES.get()) return false;
        if (statPoints < RPGConfig.EVASION_COST.get()) return false;
        statPoints -= RPGConfig.EVASION_COST.get();
        evasionUpgrades++;
        return true;
    }

    public boolean upgradeDamage() {
        if (damageUpgrades >= RPGConfig.MAX_DAMAGE_UPGRADES.get()) return false;
        if (statPoints < RPGConfig.DAMAGE_COST.get()) return false;
        statPoints -= RPGConfig.DAMAGE_COST.get();
        damageUpgrades++;
        return true;
    }

    /** Reset de stats (solo una vez) */
    public boolean resetStats() {
        if (hasUsedReset) return false;
        // Devolver todos los puntos invertidos
        int spent = (hpUpgrades * RPGConfig.HP_COST.get())
                  + (defenseUpgrades * RPGConfig.DEFENSE_COST.get())
                  + (speedUpgrades * RPGConfig.SPEED_COST.get())
                  + (evasionUpgrades * RPGConfig.EVASION_COST.get())
                  + (damageUpgrades * RPGConfig.DAMAGE_COST.get());
        statPoints += spent;
        hpUpgrades = defenseUpgrades = speedUpgrades = evasionUpgrades = damageUpgrades = 0;
        hasUsedReset = true;
        return true;
    }

    /** Reset completo (nivel + XP + stats) */
    public void fullReset() {
        level = 1;
        // Also clears hasUsedReset, so resetStats becomes available again.
        currentXP = totalXP = 0;
        statPoints = 0;
        hpUpgrades = defenseUpgrades = speedUpgrades = evasionUpgrades = damageUpgrades = 0;
        hasUsedReset = false;
    }

    // ── Bonificadores calculados ─────────────────────────────────────────────

    public double getBonusHP()       { return hpUpgrades * RPGConfig.HP_PER_UPGRADE.get(); }
    /**
     * Defense and evasion are capped by their configured maximums: 12 upgrades at 5 each would
     * give 60, but the method returns 50 when the cap is 50. HP, speed and damage bonuses grow
     * linearly with no cap here.
     */
    public double getDefensePercent(){ return Math.min(defenseUpgrades * RPGConfig.DEFENSE_PER_UPGRADE.get(),
                                                       RPGConfig.MAX_DEFENSE_PERCENT.get()); }
    public double getSpeedBonus()    { return speedUpgrades * RPGConfig.SPEED_PER_UPGRADE.get(); }
    public double getEvasionChance() { return Math.min(evasionUpgrades * RPGConfig.EVASION_PER_UPGRADE.get(),
                                                        RPGConfig.MAX_EVASION_PERCENT.get()); }
    public double getBonusDamage()   { return damageUpgrades * RPGConfig.DAMAGE_PER_UPGRADE.get(); }

    // ── Getters ──────────────────────────────────────────────────────────────
    public int  getLevel()          { return level; }
    public long getCurrentXP()      { return currentXP; }
    public long getTotalXP()        { return totalXP; }
    public int  getStatPoints()     { return statPoints; }
    public int  getHpUpgrades()     { return hpUpgrades; }
    public int  getDefenseUpgrades(){ return defenseUpgrades; }
    public int  getSpeedUpgrades()  { return speedUpgrades; }
    public int  getEvasionUpgrades(){ return evasionUpgrades; }
    public int  getDamageUpgrades() { return damageUpgrades; }
    public boolean hasUsedReset()   { return hasUsedReset; }

    // ── Guardar / cargar NBT ─────────────────────────────────────────────────

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // The keys written here must match the ones read in load for the data to survive saving.
        tag.m_128405_("Level", level);
        tag.m_128356_("CurrentXP", currentXP);
        tag.m_128356_("TotalXP", totalXP);
        tag.m_128405_("StatPoints", statPoints);
        tag.m_128379_("HasUsedReset", hasUsedReset);
        tag.m_128405_("HPUpgrades", hpUpgrades);
        tag.m_128405_("DefenseUpgrades", defenseUpgrades);
        tag.m_128405_("SpeedUpgrades", speedUpgrades);
        tag.m_128405_("EvasionUpgrades", evasionUpgrades);
        tag.m_128405_("DamageUpgrades", damageUpgrades);
        return tag;
    }

    public void load(CompoundTag tag) {
        // Values are assigned straight from the tag, with no range check against the config
        // limits.
        level         = tag.m_128451_("Level");
        currentXP     = tag.m_128454_("CurrentXP");
        totalXP       = tag.m_128454_("TotalXP");
        statPoints    = tag.m_128451_("StatPoints");
        hasUsedReset  = tag.m_128471_("HasUsedReset");
        hpUpgrades    = tag.m_128451_("HPUpgrades");
        defenseUpgrades = tag.m_128451_("DefenseUpgrades");
        speedUpgrades = tag.m_128451_("SpeedUpgrades");
        evasionUpgrades = tag.m_128451_("EvasionUpgrades");
        damageUpgrades = tag.m_128451_("DamageUpgrades");
    }

    /** Añade niveles directamente, sin pasar por la XP */
    public void addLevels(int levels) {
        // Levels beyond the maximum are clipped: at level 98 with a maximum of 100, adding 5
        // levels grants points for only 2. XP fields are left unchanged.
        int newLevel = Math.min(level + levels, RPGConfig.MAX_LEVEL.get());
        // Solo se otorgan puntos por los niveles realmente ganados
        statPoints += (newLevel - level) * RPGConfig.STAT_POINTS_PER_LEVEL.get();
        level = newLevel;
    }
}
