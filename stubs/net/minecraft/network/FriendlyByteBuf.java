// Stand-in for the game's FriendlyByteBuf: a message is written into it, then read back out.
package net.minecraft.network;

import java.nio.ByteBuffer;

import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);

    public void m_130068_(Enum<?> value) { bytes.putInt(value.ordinal()); }

    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[bytes.getInt()]; }

    public void m_130079_(CompoundTag tag) { tag.write(bytes); }

    public CompoundTag m_130260_() { return CompoundTag.read(bytes); }

    /** Ends writing: what follows reads from the start. */
    public void flip() { bytes.flip(); }
}
