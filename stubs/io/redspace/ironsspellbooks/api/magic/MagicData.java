// Stand-in for the spellbook mod's MagicData: each player's mana, which /mana reaches by reflection.
package io.redspace.ironsspellbooks.api.magic;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

public class MagicData {
    private static final Map<String, MagicData> PLAYERS = new HashMap<>();
    private int mana;

    public static MagicData getPlayerMagicData(ServerPlayer player) {
        return PLAYERS.computeIfAbsent(player.name, n -> new MagicData());
    }

    public int getMana() { return mana; }

    public void setMana(int mana) { this.mana = mana; }
}
