// Stand-in for the game's KeyMapping: a bound key that counts its clicks until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) { this.key = key; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A key was pressed: a click if it is this mapping's key. */
    public void press(int pressed) {
        if (pressed == key) clickCount++;
    }
}
