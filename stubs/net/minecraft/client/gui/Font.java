// Stand-in for the game's Font: text measured in the same face GuiGraphics draws it in; § codes don't show.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    final java.awt.Font face = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(face);

    public int m_92895_(String text) { return metrics.stringWidth(shown(text)); }

    /** The text without its § formatting codes. */
    static String shown(String text) { return text.replaceAll("§.", ""); }
}
