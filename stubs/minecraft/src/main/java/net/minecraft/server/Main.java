package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Stand-in for a NeoForge dedicated server: loads the mod as the loader does, puts one player on
 * the flat world and takes typed lines (see the README). Build one per JVM, as the game bus is
 * shared.
 */
public class Main {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final Player player = new Player(level, "Dev");

    public Main() throws Exception {
        loadMods();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        player.setPos(0.5, Level.GROUND, 0.5);
        player.setXRot(45);
    }

    /**
     * Reads the mod ids from META-INF/neoforge.mods.toml, then, among the classes beside it, builds
     * each @Mod class with the mod bus and registers each @EventBusSubscriber class on the game bus.
     */
    private void loadMods() throws Exception {
        URL toml = Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        List<Config> mods = new TomlParser().parse(toml).get("mods");
        List<String> modIds = mods.stream().map(mod -> mod.<String>get("modId")).toList();
        // Nothing is ever posted to this mod bus, so lifecycle events such as FMLCommonSetupEvent
        // never reach the mod, unlike NeoForge.
        IEventBus modBus = BusBuilder.builder().build();
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                // Class.forName loads and initializes every class under the root, running its
                // static initializers, while NeoForge finds these annotations by scanning without
                // loading.
                Class<?> type = Class.forName(name);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && modIds.contains(mod.value())) {
                    // NeoForge also accepts constructors taking a ModContainer or Dist, but here
                    // only a public constructor with exactly one IEventBus argument works, and
                    // getConstructor throws for any other.
                    type.getConstructor(IEventBus.class).newInstance(modBus);
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && modIds.contains(subscriber.modid())) {
                    // Every subscriber goes on the game bus whatever bus or side its annotation
                    // names, while NeoForge routes mod-bus subscribers to the mod bus.
                    NeoForge.EVENT_BUS.register(type);
                }
            }
        }
    }

    public void line(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "console" -> server.getCommands().performPrefixedCommand(new CommandSourceStack(null, 4),
                line.trim().substring("console".length()).trim());
            case "use" -> {
                if (!NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player)).isCanceled()) {
                    System.out.println("(the event was not cancelled: the item does its own use)");
                }
            }
            case "look" -> {
                player.setXRot(Float.parseFloat(words[1]));
                player.setYRot(Float.parseFloat(words[2]));
            }
            case "op" -> player.permissionLevel = 4;
            case "deop" -> player.permissionLevel = 0;
            case "give" -> player.addItem(new ItemStack(Items.FISHING_ROD));
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    server.tickServer();
                }
            }
            case "inv" -> player.items.stream().filter(stack -> !stack.isEmpty()).forEach(System.out::println);
            default -> {
                if (line.startsWith("/")) {
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
                } else {
                    System.out.println("Unknown input: " + line);
                }
            }
        }
    }

    /** Prints what was done to the world since the last report. */
    public void report() {
        if (!level.effects.isEmpty()) {
            System.out.println("world: " + level.effects);
            level.effects.clear();
        }
    }

    public static void main(String[] args) throws Exception {
        Main host = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                host.line(line);
                host.report();
            }
        }
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        System.exit(0);
    }
}
