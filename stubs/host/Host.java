// Stand-in for the game's launcher, the host start: loads the mod as FML does, starts the integrated server and reads typed lines (see README).
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class Host {
    private static boolean loaded;

    public final MinecraftServer server;
    private final Minecraft mc = Minecraft.m_91087_();
    private final PrintStream out;

    /** Loads the mod (once in a process) and starts a new server that prints to out. */
    public Host(PrintStream out) {
        this.out = out;
        loadMods();
        server = new MinecraftServer(out);
        mc.server = server;
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; )
            if (!host.run(line)) return;
        host.run("stop");
    }

    /** Runs one typed line; answers false after stop. */
    public boolean run(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "stop" -> {
                    server.stop();
                    return false;
                }
                case "join" -> server.join(w[1]);
                case "leave" -> server.leave(w[1]);
                case "hit" -> hit(server.online(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                case "hurt" -> hurt(server.online(w[1]), Float.parseFloat(w[2]), w[3]);
                case "craft" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(server.online(w[1])));
                case "mine" -> MinecraftForge.EVENT_BUS.post(
                    new BlockEvent.BreakEvent(new BlockState(new Block(w[2])), server.online(w[1])));
                case "die" -> server.respawn(w[1]);
                case "travel" -> MinecraftForge.EVENT_BUS.post(
                    new PlayerEvent.PlayerChangedDimensionEvent(server.online(w[1])));
                // GLFW's code for a letter key is the capital letter's character code.
                case "key" -> mc.pressKey(Character.toUpperCase(w[1].charAt(0)));
                case "move" -> mc.moveMouse(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                case "click" -> mc.click(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                case "esc" -> mc.m_91152_(null);
                case "wait" -> Thread.sleep(Long.parseLong(w[1]));
                case "shot" -> {
                    ImageIO.write(mc.renderFrame().image, "png", new File(w[1]));
                    out.println("Saved " + w[1]);
                }
                default -> command(line.trim(), w);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Can't run '" + line.trim() + "': " + e.getMessage());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    /** /COMMAND at the console (level 4), or NAME /COMMAND typed by a player (level 0). */
    private void command(String line, String[] w) {
        if (line.startsWith("/"))
            server.runCommand(new CommandSourceStack(server, null, 4), line.substring(1));
        else if (w.length > 1 && w[1].startsWith("/"))
            server.runCommand(new CommandSourceStack(server, server.online(w[0]), 0),
                line.substring(line.indexOf('/') + 1));
        else
            throw new IllegalArgumentException("unknown line");
    }

    private void hit(ServerPlayer player, float maxHealth, float damage) {
        LivingEntity mob = new LivingEntity("mob");
        mob.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        mob.m_21153_(maxHealth);
        mob.hurt(new DamageSource(new DamageType("player"), player), damage);
        out.printf("%s dealt %.2f damage to the mob%s%n", player.name, maxHealth - mob.m_21223_(),
            mob.m_21223_() <= 0 ? ", which died" : "");
    }

    private void hurt(ServerPlayer player, float damage, String type) {
        float before = player.m_21223_();
        if (player.hurt(new DamageSource(new DamageType(type), null), damage))
            out.printf("%s took %.2f damage, health %.2f/%.2f%n", player.name, before - player.m_21223_(),
                player.m_21223_(), player.m_21233_());
        else
            out.println(player.name + " dodged");
    }

    /** As FML: constructs the @Mod class, registers its EventBusSubscriber classes, posts the loading events. */
    private static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        System.setProperty("java.awt.headless", "true");
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            List<Class<?>> classes = modClasses();
            for (Class<?> c : classes)
                if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                // Picks subscribers by dist and bus only; FML's automatic subscriber also requires
                // the annotation's modid to match the mod being loaded.
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist))
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        } catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("The mod failed to load", e);
        }
        modBus.post(new RegisterCapabilitiesEvent());
        // These run one after another on the calling thread, whereas FML dispatches its setup
        // events on parallel worker threads.
        modBus.post(new FMLCommonSetupEvent());
        // The key mapping and client setup events are posted whatever the dist, while FML posts
        // them only on the physical client.
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        modBus.post(new FMLClientSetupEvent());
    }

    /** Every class under the folder that holds META-INF/mods.toml. */
    private static List<Class<?>> modClasses() throws IOException, java.net.URISyntaxException, ClassNotFoundException {
        Path root = Path.of(Host.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                String name = root.relativize(f).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Host.class.getClassLoader()));
            }
        }
        return classes;
    }
}
