/*
 * Declares the PLAYER_STATS capability, registers its type on the mod bus and attaches a
 * serializable provider to players. Each player entity then carries one PlayerStats, and its data
 * is persisted through the provider's NBT methods.
 */
package MinoVia.rpgslk.capability;

import MinoVia.rpgslk.RPGSlk;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Proveedor de la capability PLAYER_STATS.
 */
public class PlayerStatsCapability {

    /**
     * Forge resolves this from the token's generic type; it is only usable once PlayerStats has
     * been registered through onRegister.
     */
    public static final Capability<PlayerStats> PLAYER_STATS =
            CapabilityManager.get(new CapabilityToken<>() {});

    public static final ResourceLocation KEY = new ResourceLocation(RPGSlk.MOD_ID, "player_stats");

    /** Llamar en el constructor de la clase principal */
    public static void register(IEventBus modBus) {
        modBus.addListener(PlayerStatsCapability::onRegister);
    }

    private static void onRegister(RegisterCapabilitiesEvent event) {
        event.register(PlayerStats.class);
    }

    /** Devuelve el capability del jugador, nunca null */
    public static LazyOptional<PlayerStats> get(Player player) {
        return player.getCapability(PLAYER_STATS);
    }

    /** Adjunta la capability a cada jugador que aún no la tenga */
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        // The presence check keeps a second provider from being added if the event fires for a
        // player that already carries the capability.
        if (event.getObject() instanceof Player && !event.getObject().getCapability(PLAYER_STATS).isPresent()) {
            event.addCapability(KEY, new Provider());
        }
    }

    /**
     * Each provider owns its own PlayerStats instance and hands it out through a lazy optional.
     */
    public static class Provider implements ICapabilitySerializable<CompoundTag> {
        private final PlayerStats stats = new PlayerStats();
        private final LazyOptional<PlayerStats> opt = LazyOptional.of(() -> stats);

        @NotNull
        @Override public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap,
                                                            @Nullable Direction side) {
            // Returns the optional only when the requested capability is PLAYER_STATS; any other
            // capability gets an empty result.
            return PLAYER_STATS.orEmpty(cap, opt);
        }

        /**
         * Persistence is delegated to PlayerStats.save and load, so the tag layout is defined
         * there.
         */
        @Override public CompoundTag serializeNBT()                { return stats.save(); }
        @Override public void deserializeNBT(CompoundTag nbt)      { stats.load(nbt); }
    }
}
