// Stand-in for the game's GuiGraphics: fills, text and textures drawn onto one frame's image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();

    public final BufferedImage image;
    /** Every text drawn, as it shows. */
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D g;
    private final PoseStack pose;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        g = image.createGraphics();
        pose = new PoseStack(g);
    }

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        String shown = Font.shown(text);
        texts.add(shown);
        // As in the game, a colour with no alpha is drawn opaque.
        if ((argb & 0xFC000000) == 0) argb |= 0xFF000000;
        g.setFont(font.face);
        int baseline = y + font.metrics.getAscent();
        if (shadow) {
            g.setColor(new Color((argb & 0xFF000000) | (argb & 0xFCFCFC) >> 2, true));
            g.drawString(shown, x + 1, baseline + 1);
        }
        g.setColor(new Color(argb, true));
        g.drawString(shown, x, baseline);
        return x + font.m_92895_(text);
    }

    /** Draws the region (u, v, uw, vh) of a texture of texW×texH into (x, y, w, h). */
    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v,
                          int uw, int vh, int texW, int texH) {
        BufferedImage src = TEXTURES.computeIfAbsent(texture, GuiGraphics::load);
        double sx = src.getWidth() / (double) texW, sy = src.getHeight() / (double) texH;
        g.drawImage(src, x, y, x + w, y + h, (int) (u * sx), (int) (v * sy),
            (int) ((u + uw) * sx), (int) ((v + vh) * sy), null);
    }

    private static BufferedImage load(ResourceLocation texture) {
        String path = "/assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = GuiGraphics.class.getResourceAsStream(path)) {
            // A texture not found on the classpath throws here, while the game draws its
            // missing-texture pattern instead.
            if (in == null) throw new IllegalArgumentException("No texture " + path);
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
