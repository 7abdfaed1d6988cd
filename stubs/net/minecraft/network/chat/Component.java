// Stand-in for the game's Component: literal or translated text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/**
 * Unlike the game's Component, this one holds no style and no appended siblings.
 */
public class Component {
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component m_237113_(String text) { return new Component(text, null); }

    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }

    public static Component m_237115_(String key) { return new Component(key, new Object[0]); }

    public String getString() { return args == null ? text : Language.format(text, args); }
}
