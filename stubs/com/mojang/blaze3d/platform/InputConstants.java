// Stand-in for the game's InputConstants: the kinds of key.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }
}
