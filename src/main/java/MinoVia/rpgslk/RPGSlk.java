/*
 * Wires the mod into Forge at load time. The constructor registers the common config file, the
 * setup listeners and the player-stats capability on the mod bus. It then hands gameplay event
 * handling to two handlers on the global Forge bus. Network packets are registered later, during
 * common setup, rather than in the constructor.
 */
package MinoVia.rpgslk;

import MinoVia.rpgslk.capability.PlayerStatsCapability;
import MinoVia.rpgslk.config.RPGConfig;
import MinoVia.rpgslk.events.CombatEventHandler;
import MinoVia.rpgslk.events.PlayerEventHandler;
import MinoVia.rpgslk.gui.ClientEvents;
import MinoVia.rpgslk.network.PacketHandler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Entry point principal del mod RPGSlk. */
@Mod("rpgslk")
public class RPGSlk {

    /**
     * Used as the logger name and as the namespace of the capability key.
     */
    public static final String MOD_ID = "rpgslk";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public RPGSlk() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registrar configuración
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RPGConfig.SPEC, "rpgslk.toml");

        // Eventos de mod
        modEventBus.addListener(this::commonSetup);
        // Client setup only logs; the K key mapping is registered on the mod bus, on the client only.
        modEventBus.addListener(this::clientSetup);
        if (FMLEnvironment.dist == Dist.CLIENT) modEventBus.addListener(ClientEvents::registerKeys);

        // Capability
        PlayerStatsCapability.register(modEventBus);

        // Eventos de juego
        MinecraftForge.EVENT_BUS.register(new PlayerEventHandler());
        // Instances are registered here, so the handlers' non-static subscriber methods are the
        // ones that receive game events.
        MinecraftForge.EVENT_BUS.register(new CombatEventHandler());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Packet channel setup runs here, when the common setup event fires, which is after every
        // listener above was added in the constructor.
        PacketHandler.register();
        LOGGER.info("RPGSlk: Common setup done");
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("RPGSlk: Client setup done");
    }
}
