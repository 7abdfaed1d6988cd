package MinoVia.rpgslk;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import MinoVia.rpgslk.capability.PlayerStats;
import MinoVia.rpgslk.capability.PlayerStatsCapability;
import MinoVia.rpgslk.network.PacketHandler;
import MinoVia.rpgslk.network.SpendPointPacket;

import host.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** A new host (server) for each test, driven by typed lines; the mod loads once per test class. */
abstract class HostTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Host host = new Host(new PrintStream(printed, true, StandardCharsets.UTF_8));

    /** Runs the lines and answers what they printed. */
    String run(String... lines) {
        printed.reset();
        for (String line : lines) host.run(line);
        return printed.toString(StandardCharsets.UTF_8);
    }

    PlayerStats stats(String name) { return stats(host.server.getPlayer(name)); }

    PlayerStats clientStats() { return stats(Minecraft.m_91087_().f_91074_); }

    static PlayerStats stats(Player player) {
        PlayerStats[] found = new PlayerStats[1];
        PlayerStatsCapability.get(player).ifPresent(s -> found[0] = s);
        assertNotNull(found[0], "no stats on " + player.name);
        return found[0];
    }

    /** Sends the packets as the stats screen does, from the client's player. */
    static void spend(SpendPointPacket.StatType type, int times) {
        for (int i = 0; i < times; i++) PacketHandler.CHANNEL.sendToServer(new SpendPointPacket(type));
    }
}
