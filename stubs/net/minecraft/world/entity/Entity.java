// Stand-in for the game's Entity: a name, a place in a level, and the capabilities attached when it is created.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    public final String name;
    /**
     * Each entity has a Level of its own here, while in the game all entities of one world share
     * it.
     */
    private final Level level = new Level();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private boolean capsValid = true;

    public Entity(String name) {
        this.name = name;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        capabilities = event.getCapabilities();
        MinecraftForge.EVENT_BUS.post(event);
    }

    public Component m_7755_() { return Component.m_237113_(name); }

    public Level m_9236_() { return level; }

    /**
     * Every entity stands at 0, 64, 0 here, while the game returns its actual position.
     */
    public double m_20185_() { return 0; }

    public double m_20186_() { return 64; }

    public double m_20189_() { return 0; }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (capsValid && cap.isRegistered())
            for (ICapabilityProvider provider : capabilities.values()) {
                LazyOptional<T> found = provider.getCapability(cap, side);
                if (found.isPresent()) return found;
            }
        return LazyOptional.empty();
    }

    public void invalidateCaps() { capsValid = false; }

    public void reviveCaps() { capsValid = true; }

    /** The data of each serializable provider, by its key, as the server saves it. */
    public Map<ResourceLocation, Object> saveCaps() {
        Map<ResourceLocation, Object> data = new HashMap<>();
        capabilities.forEach((key, p) -> {
            if (p instanceof ICapabilitySerializable<?> s) data.put(key, s.serializeNBT());
        });
        return data;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadCaps(Map<ResourceLocation, Object> data) {
        capabilities.forEach((key, p) -> {
            if (p instanceof ICapabilitySerializable s && data.containsKey(key)) s.deserializeNBT(data.get(key));
        });
    }
}
