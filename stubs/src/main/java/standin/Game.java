// Stand-in loader and game, in Forge's and Minecraft's place.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

/**
 * Single player with the mod loaded: server and client in one process, joined in memory; the player rides. Each
 * argument of {@link #main} is one tick's keys: {@code none}, {@code caps}, {@code shift} or {@code caps+shift}.
 */
public final class Game {

    // The options' key mappings: those registered on the mod bus.
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final ServerPlayer serverPlayer = new ServerPlayer();
    public final LocalPlayer localPlayer;

    public Game() throws Exception {
        EventBus modBus = loadMod();
        if (FMLEnvironment.dist.isClient()) {
            modBus.post(new RegisterKeyMappingsEvent(keyMappings));
        }
        Connection serverEnd = new Connection();
        localPlayer = new LocalPlayer(new ClientPacketListener(serverEnd.connectLocal()));
        new PlayerList().m_11261_(serverEnd, serverPlayer);
        serverPlayer.startRiding(new Entity());
    }

    /**
     * Constructs the {@link Mod} classes beside {@code META-INF/mods.toml}, as Forge does; returns the mod bus.
     */
    public static EventBus loadMod() throws Exception {
        new FMLJavaModLoadingContext();
        Path root = Path.of(ClassLoader.getSystemResource("META-INF/mods.toml").toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream()
                        .anyMatch(annotation -> annotation.desc.equals(Type.getDescriptor(Mod.class)))) {
                    Class.forName(Type.getObjectType(node.name).getClassName()).getConstructor().newInstance();
                }
            }
        }
        return FMLJavaModLoadingContext.get().getModEventBus();
    }

    /**
     * The client player ticks, then the server's riding check runs; returns what the server sees.
     */
    public String tick(String keys) {
        KeyMapping.set(keyMappings, 280, keys.contains("caps"));
        serverPlayer.setShiftKeyDown(keys.contains("shift"));
        localPlayer.m_8119_();
        serverPlayer.rideTick();
        return String.format("%-10s -> %s, %s", keys, serverPlayer.m_6144_() ? "sneaking" : "not sneaking",
                serverPlayer.isPassenger() ? "riding" : "not riding");
    }

    public static void main(String[] ticks) throws Exception {
        Game game = new Game();
        for (String keys : ticks) {
            System.out.println(game.tick(keys));
        }
    }
}
