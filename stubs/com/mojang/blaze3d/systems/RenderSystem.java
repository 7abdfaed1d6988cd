// Stand-in for the game's RenderSystem: GuiGraphics draws straight onto an image, so these do nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void enableScissor(int x, int y, int width, int height) {}

    public static void disableScissor() {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {}
}
