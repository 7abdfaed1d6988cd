// Stand-in for the game's Screen: its widgets, drawn each frame and clicked.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    /** The title is not drawn here. */
    protected Screen(Component title) {}

    protected void m_7856_() {}

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(widgets)) widget.render(g, mouseX, mouseY, partialTick);
    }

    protected void m_169413_() { widgets.clear(); }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public boolean m_7043_() { return true; }

    /** Opened at this size, as setScreen does. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    public List<AbstractWidget> widgets() { return widgets; }

    /** A click goes to the first active widget under the point. */
    public void mouseClicked(double x, double y) {
        for (AbstractWidget widget : List.copyOf(widgets))
            if (widget.f_93623_ && widget.isMouseOver(x, y)) {
                widget.onClick();
                return;
            }
    }
}
