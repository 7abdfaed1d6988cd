// Stand-in for Forge's ICapabilitySerializable: a provider whose data the server saves.
package net.minecraftforge.common.capabilities;

public interface ICapabilitySerializable<T> extends ICapabilityProvider {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
