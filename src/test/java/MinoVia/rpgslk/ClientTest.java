/*
 * Checks the client through typed host lines: HUD text and XP bar pixels, the stats screen that K
 * opens and Esc closes, and what its buttons spend, reset and move. Every test first sends esc,
 * which leaves no screen open, then joins Miner. It then reads mc.renderFrame() and the server and
 * client copies of the stats.
 */
package MinoVia.rpgslk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import MinoVia.rpgslk.gui.StatsScreen;
import MinoVia.rpgslk.network.SpendPointPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

class ClientTest extends HostTest {
    private final Minecraft mc = Minecraft.m_91087_();

    @Test
    void theHudShowsTheClientsSyncedStats() {
        run("esc", "join Miner", "hit Miner 100 100");
        GuiGraphics frame = mc.renderFrame();
        assertTrue(frame.texts.containsAll(List.of("★ Level 1  |  0 points", "10 / 100", "K: stats")), frame.texts::toString);
        // 10 of 100 XP fills 12 of the bar's 122 pixels from x 8.
        assertEquals(0x3A72DD, frame.image.getRGB(19, 22) & 0xFFFFFF);
        // Columns 8 to 19 are the filled 12, so column 21 lies past the fill and must show the
        // colour of the empty part.
        assertEquals(0x1A1A2E, frame.image.getRGB(21, 22) & 0xFFFFFF);
    }

    @Test
    void keyKOpensTheStatsScreenOnceAndEscClosesIt() {
        run("esc", "join Miner", "key k");
        Screen screen = mc.f_91080_;
        assertInstanceOf(StatsScreen.class, screen);
        run("key k");
        assertSame(screen, mc.f_91080_);
        run("esc");
        assertNull(mc.f_91080_);
    }

    @Test
    void theStatsScreenShowsTheStatsAndItsButtonsSpendPoints() {
        run("esc", "join Miner", "/rpgstatus addlevel Miner 3", "key k");
        click(button("▲ ×2", 0));
        assertEquals(9, clientStats().getStatPoints(), "clicks wait for the opening animation");
        // wait sleeps in real time; after 400 ms the opening animation is over and clicks count.
        run("wait 400");
        List<String> texts = mc.renderFrame().texts;
        // addlevel 3 made level 4 at 3 points per level, so 9 points; 337 XP is what level 4
        // needs, after 100, 150 and 225 for the first three levels.
        for (String text : List.of("Character Stats", "Level 4", "Points: 9", "0 / 337 XP", "❤  Health", "20 HP", "0/50", "+0.0"))
            assertTrue(texts.contains(text), text);

        click(button("▲ ×2", 0));
        assertEquals(2, stats("Miner").getHpUpgrades());
        assertEquals(2, clientStats().getHpUpgrades());
        // The ⚡ button steps the ▲ labels from ×2 to ×3 to ×1. Index 1 is the defense row and
        // index 4 the damage row, so spending 2 + 3 + 1 points leaves 9 − 6 = 3.
        click(button("⚡ 2×", 0));
        click(button("▲ ×3", 1));
        assertEquals(3, clientStats().getDefenseUpgrades());
        click(button("⚡ 3×", 0));
        click(button("▲ ×1", 4));
        assertEquals(1, clientStats().getDamageUpgrades());
        assertEquals(3, clientStats().getStatPoints());

        click(button("Reset stats", 0));
        assertEquals(9, clientStats().getStatPoints());
        click(button("▲ ×1", 0));
        // Once the reset is used, the button reads Reset used and does nothing, so HP stays at 1.
        click(button("Reset used", 0));
        assertEquals(1, stats("Miner").getHpUpgrades());

        int x = button("▲ ×1", 0).m_252754_();
        // 2× turns into 3×, which button() would throw on if it were missing, and the rows move,
        // so the first ▲ ×1 leaves x.
        click(button("2×", 0));
        button("3×", 0);
        assertNotEquals(x, button("▲ ×1", 0).m_252754_());

        AbstractWidget hp = button("▲ ×1", 0);
        run("move " + (hp.m_252754_() + 1) + " " + (hp.m_252907_() + 1));
        assertTrue(mc.renderFrame().texts.containsAll(List.of("Cost: 1 points", "+2.0 HP each")));
    }

    @Test
    void aStatAtItsCapShowsTheMaxLabel() {
        run("esc", "join Miner", "/rpgstatus addlevel Miner 20");
        spend(SpendPointPacket.StatType.EVASION, 30);
        run("key k", "wait 400");
        // Level 21 gives 60 points, enough for 30 evasion spends; widget 3 then reads MAX.
        assertEquals("MAX", mc.f_91080_.widgets().get(3).m_6035_().getString());
    }

    private AbstractWidget button(String label, int nth) {
        return mc.f_91080_.widgets().stream().filter(w -> w.m_6035_().getString().equals(label))
            .skip(nth).findFirst().orElseThrow(() -> new AssertionError("no button " + label));
    }

    private void click(AbstractWidget button) {
        run("click " + (button.m_252754_() + button.m_5711_() / 2) + " " + (button.m_252907_() + button.m_93694_() / 2));
    }
}
