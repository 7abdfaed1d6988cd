// Stand-in for the game's PoseStack: translations of what GuiGraphics draws next.
package com.mojang.blaze3d.vertex;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Graphics2D target;
    private final Deque<AffineTransform> saved = new ArrayDeque<>();

    public PoseStack(Graphics2D target) { this.target = target; }

    public void m_85836_() { saved.push(target.getTransform()); }

    public void m_85849_() { target.setTransform(saved.pop()); }

    /**
     * Drops z, unlike the game's PoseStack, which also translates along z.
     */
    public void m_252880_(float x, float y, float z) { target.translate(x, y); }
}
