// Stand-in for the game's Window: 854×480 pixels at GUI scale 1.
package com.mojang.blaze3d.platform;

public class Window {
    public final int width = 854, height = 480;

    public double m_85449_() { return 1.0; }

    public int m_85442_() { return height; }
}
