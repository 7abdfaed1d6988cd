/*
 * Client-only handlers for the stats key and the HUD. registerKeys builds a key mapping bound to K
 * and registers it. It carries no SubscribeEvent, so it runs only when something passes it the
 * registration event; until then KEY_STATS stays null, which onKey checks. onHUD hooks the end of
 * the player-health overlay and draws a panel with the player's level, points and XP bar.
 */
package MinoVia.rpgslk.gui;

import MinoVia.rpgslk.capability.PlayerStats;
import MinoVia.rpgslk.capability.PlayerStatsCapability;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "rpgslk", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientEvents {

    public static KeyMapping KEY_STATS;

    public static void registerKeys(RegisterKeyMappingsEvent event) {
        KEY_STATS = new KeyMapping(
            "key.rpgslk.open",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.rpgslk"
        );
        event.register(KEY_STATS);
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // The stats screen opens only when the mapping exists, its check passes and f_91080_ is
        // null.
        if (KEY_STATS != null && KEY_STATS.m_90859_() && mc.f_91080_ == null) {
            mc.m_91152_(new StatsScreen());
        }
    }

    @SubscribeEvent
    public static void onHUD(RenderGuiOverlayEvent.Post event) {
        // Drawing only after the player-health overlay means the panel is painted once per frame,
        // not once for every overlay.
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_HEALTH.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        // f_91074_ is the local player, and the HUD is skipped before one exists.
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        PlayerStatsCapability.get(mc.f_91074_).ifPresent(stats ->
            drawHUD(event.getGuiGraphics(), stats, mc));
    }

    private static void drawHUD(GuiGraphics g, PlayerStats stats, Minecraft mc) {
        // The panel is 130 by 44 pixels with its top-left corner at (4, 4).
        int x = 4, y = 4, w = 130, h = 44;

        g.m_280509_(x, y, x + w, y + h, 0xAA0D1520);
        g.m_280509_(x, y, x + w, y + 2, 0xFF4A80CC);

        String hudLevel  = I18n.m_118938_("rpgslk.hud.level", stats.getLevel());
        String hudPoints = I18n.m_118938_("rpgslk.hud.points", stats.getStatPoints());
        g.m_280056_(mc.f_91062_,
            "§6★ §e" + hudLevel + "  §7|  §b" + hudPoints,
            x + 4, y + 4, 0xFFFFFFFF, true);

        long cur = stats.getCurrentXP(), max = stats.getXpToNextLevel();
        // The fill fraction of the XP bar: 30 out of 120 gives 0.25.
        float pct = (float) cur / max;
        g.m_280509_(x + 4, y + 16, x + w - 4, y + 24, 0xFF1A1A2E);
        // The bar's inner width is w - 8 = 122, so 0.25 fills (int) 30.5 = 30 pixels.
        g.m_280509_(x + 4, y + 16, x + 4 + (int)((w - 8) * pct), y + 24, 0xFF3A72DD);

        String xpStr = cur + " / " + max;
        g.m_280056_(mc.f_91062_, "§7" + xpStr, x + 4, y + 26, 0xFFAAAAAA, false);

        String hint = "§8" + I18n.m_118938_("rpgslk.hud.hint");
        // Placed at y + h - 10 so the hint sits on the panel's bottom row.
        g.m_280056_(mc.f_91062_, hint, x + 4, y + h - 10, 0xFF555577, false);
    }
}
