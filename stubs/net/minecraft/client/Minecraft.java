// Stand-in for the game's Minecraft: the client, its player, open screen, options, font, window and mouse.
package net.minecraft.client;

import java.awt.image.BufferedImage;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    /** The integrated server this client plays on. */
    public MinecraftServer server;
    private final Window window = new Window();
    private int mouseX, mouseY;

    public static Minecraft m_91087_() { return INSTANCE; }

    public Window m_91268_() { return window; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.width, window.height);
    }

    /** Every key mapping bound to the key counts a click, then the event is posted. */
    public void pressKey(int key) {
        f_91066_.keyMappings.forEach(mapping -> mapping.press(key));
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
    }

    public void moveMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    /** One frame: the HUD, then the open screen at the mouse. */
    public GuiGraphics renderFrame() {
        GuiGraphics g = new GuiGraphics(new BufferedImage(window.width, window.height, BufferedImage.TYPE_INT_RGB));
        if (!f_91066_.f_92062_)
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.PLAYER_HEALTH.type(), g));
        if (f_91080_ != null) f_91080_.m_88315_(g, mouseX, mouseY, 0f);
        return g;
    }

    /** A frame is drawn first, then the open screen takes the click. */
    public void click(int x, int y) {
        moveMouse(x, y);
        renderFrame();
        if (f_91080_ != null) f_91080_.mouseClicked(x, y);
    }
}
