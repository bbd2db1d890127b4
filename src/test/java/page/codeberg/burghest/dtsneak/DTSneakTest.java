/*
 * Checks the mod from outside, through a Game whose classes its mixins have changed: the key it
 * registers, each tick's sneak and riding outcome, the join announcement, the client's channel
 * tracking and which state packets the server applies. JUnit makes a new instance, and so a new
 * Game, for each test, but LOGGED and FMLEnvironment.dist are static and shared. Packets are
 * delivered synchronously, so each assertion sees the effect of the call just before it.
 */
package page.codeberg.burghest.dtsneak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import architectury_inject_dtsneak_common_ebae87f6756f49989702b50622ebf32a_b1a537dfff7d8ccbab9c30c51e455dab0974a37413f28e96879fe265d467781cdtsneakcommonmc1201100devjar.PlatformMethods;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.Test;

import page.codeberg.burghest.dtsneak.client.ClientPlayNetworkHandlerMixinInterface;
import standin.Game;

/**
 * The mod's jobs, through its mixins as the stand-in loader applies them to the game.
 */
public class DTSneakTest {

    private static final List<Level> LOGGED = new ArrayList<>();

    static {
        // Keeps each level; the records stay off the console.
        DTSneakMod.LOGGER.setFilter(record -> !LOGGED.add(record.getLevel()));
    }

    private final Game game = new Game();

    public DTSneakTest() throws Exception {
    }

    /**
     * The version is written as a var-long, then one boolean byte per value: state(2, true) is the
     * bytes 02 01, and state(1) ends after the version byte.
     */
    private static FriendlyByteBuf state(long version, boolean... pressed) {
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer()).m_130103_(version);
        for (boolean value : pressed) {
            data.writeBoolean(value);
        }
        return data;
    }

    /**
     * The cast works only because the mod's mixin makes the entity implement EntityMixinInterface.
     */
    private boolean modifierPressed() {
        return ((EntityMixinInterface) game.serverPlayer).dtsneak$isModifierPressed();
    }

    @Test
    public void loadingRegistersTheModifierKeyOnlyOnAClient() throws Exception {
        KeyMapping key = game.keyMappings.get(0);
        assertEquals(List.of(1, "key.dtsneak.modifier", 280, "key.categories.gameplay"),
                List.of(game.keyMappings.size(), key.name, key.keyCode, key.category));
        assertTrue(new String(getClass().getResourceAsStream("/assets/dtsneak/lang/en_us.json").readAllBytes())
                .contains("\"key.dtsneak.modifier\""));
        assertEquals("forge", PlatformMethods.getCurrentTarget());

        List<KeyMapping> registered = new ArrayList<>();
        // loadMod returns a new context's bus, separate from the one the Game constructor posted
        // on.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        try {
            Game.loadMod().post(new RegisterKeyMappingsEvent(registered));
        } finally {
            // Restored because dist is static: left as a server, every later Game in this JVM
            // would register no keys.
            FMLEnvironment.dist = Dist.CLIENT;
        }
        assertTrue(registered.isEmpty());
    }

    @Test
    public void holdingTheKeySneaksWithoutDismounting() {
        // Only shift alone dismounts. With caps but no shift, the server player reports sneaking
        // yet stays mounted, although rideTick dismounts a passenger that wants to stop riding, so
        // the mod has made wanting to stop riding differ from sneaking.
        assertEquals(List.of("caps       -> sneaking, riding", "none       -> not sneaking, riding",
                "caps+shift -> sneaking, riding", "shift      -> sneaking, not riding"),
                List.of("caps", "none", "caps+shift", "shift").stream().map(game::tick).toList());
        assertFalse(modifierPressed());
    }

    @Test
    public void joiningAnnouncesTheChannel() {
        List<Object> sent = new ArrayList<>();
        Connection client = new Connection();
        client.setListener(sent::add);
        new PlayerList().m_11261_(client.connectLocal(), new ServerPlayer());
        ClientboundCustomPayloadPacket packet = (ClientboundCustomPayloadPacket) sent.get(0);
        StringBuilder text = new StringBuilder();
        while (packet.m_132045_().isReadable()) {
            text.append((char) packet.m_132045_().readByte());
        }
        assertEquals(List.of(1, DTSneakMod.REGISTRATION_PACKET, "dtsneak:state"),
                List.of(sent.size(), packet.m_132042_(), text.toString()));
    }

    /**
     * Sends the ids, UTF-8 encoded, from the server end, so they reach the client's handler at
     * once; returns whether the client now treats the state channel as enabled.
     */
    private boolean clientReceives(String channel, String ids) {
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.copiedBuffer(ids, StandardCharsets.UTF_8));
        game.serverPlayer.f_8906_.m_9829_(new ClientboundCustomPayloadPacket(new ResourceLocation(channel), data));
        return ((ClientPlayNetworkHandlerMixinInterface) game.localPlayer.f_108617_).dtsneak$isPacketEnabled();
    }

    @Test
    public void clientTracksTheChannelRegistrations() {
        // Trace: enabled; unchanged by an unrelated unregister; disabled by an unregister naming
        // dtsneak:state; not re-enabled by another dtsneak path; enabled by a bare register, which
        // parses as minecraft:register; and left enabled when an uppercase namespace spoils the
        // list.
        LOGGED.clear();
        assertTrue(clientReceives("dtsneak:register", "dtsneak:state"));
        assertTrue(clientReceives("minecraft:unregister", "a:b"));
        assertFalse(clientReceives("minecraft:unregister", "a:b\0dtsneak:state"));
        assertFalse(clientReceives("minecraft:register", "a:b\0dtsneak:other"));
        assertTrue(clientReceives("register", "a:b\0dtsneak:state\0c:d"));
        assertTrue(clientReceives("minecraft:unregister", "A:b\0dtsneak:state"));
        assertEquals(List.of(Level.SEVERE), LOGGED);
        // Six payloads plus the join announcement: all of them, the mod's channels included, still
        // reach the vanilla handler.
        assertEquals(7, game.localPlayer.f_108617_.handledPayloads.size());
    }

    @Test
    public void clientSendsTheStateOnChangeWhileEnabled() {
        clientReceives("minecraft:unregister", "dtsneak:state");
        game.tick("caps");
        assertFalse(modifierPressed());
        clientReceives("minecraft:register", "dtsneak:state");
        // This is no change from the earlier caps tick, so nothing is sent; none and then caps are
        // two changes, and the second one sets the flag.
        game.tick("caps");
        assertFalse(modifierPressed());
        game.tick("none");
        game.tick("caps");
        assertTrue(modifierPressed());
    }

    private boolean serverReceives(ResourceLocation channel, FriendlyByteBuf data) {
        game.serverPlayer.f_8906_.m_7423_(new ServerboundCustomPayloadPacket(channel, data));
        return modifierPressed();
    }

    @Test
    public void serverAppliesOnlyVersionOne() {
        LOGGED.clear();
        assertFalse(serverReceives(DTSneakMod.PACKET_ID, state(2, true)));
        assertTrue(serverReceives(DTSneakMod.PACKET_ID, state(1, true)));
        // The version-1 and version-2 state packets both stop before vanilla's handler.
        assertTrue(game.serverPlayer.f_8906_.handledPayloads.isEmpty());
        // The false carried on another channel leaves the flag set.
        assertTrue(serverReceives(new ResourceLocation("a:b"), state(1, false)));
        assertTrue(serverReceives(DTSneakMod.PACKET_ID, state(1)));
        // The other-channel packet and the version-1 packet missing its boolean are the two that
        // are passed on.
        assertEquals(2, game.serverPlayer.f_8906_.handledPayloads.size());
        assertEquals(List.of(Level.WARNING, Level.SEVERE), LOGGED);
    }
}
