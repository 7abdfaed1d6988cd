// Stand-in for the game's CompoundTag: named int, long and boolean values, written to bytes and read back.
package net.minecraft.nbt;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public void m_128379_(String key, boolean value) { values.put(key, value); }

    /**
     * Each getter reads only its own type and gives 0 or false otherwise, while the game's getters
     * convert any stored number.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public long m_128454_(String key) { return values.get(key) instanceof Long l ? l : 0L; }

    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    /** A count, then each key with a type byte and its value. */
    public void write(ByteBuffer out) {
        out.putInt(values.size());
        values.forEach((key, value) -> {
            byte[] name = key.getBytes(StandardCharsets.UTF_8);
            out.putShort((short) name.length).put(name);
            if (value instanceof Integer i) out.put((byte) 3).putInt(i);
            else if (value instanceof Long l) out.put((byte) 4).putLong(l);
            else out.put((byte) 1).put((byte) ((Boolean) value ? 1 : 0));
        });
    }

    public static CompoundTag read(ByteBuffer in) {
        CompoundTag tag = new CompoundTag();
        for (int n = in.getInt(); n > 0; n--) {
            byte[] name = new byte[in.getShort()];
            in.get(name);
            String key = new String(name, StandardCharsets.UTF_8);
            switch (in.get()) {
                case 3 -> tag.m_128405_(key, in.getInt());
                case 4 -> tag.m_128356_(key, in.getLong());
                default -> tag.m_128379_(key, in.get() != 0);
            }
        }
        return tag;
    }
}
