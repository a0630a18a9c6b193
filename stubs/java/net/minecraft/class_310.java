// Stand-in for Minecraft 1.21.11's MinecraftClient (class_310): the game the mod runs in. Beside the members the mod
// reads, it has the host's part: join and leave a world, receive messages, draw a frame and tick, mouse and keys,
// and reload resources, each firing the Fabric events where the game fires them.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_312 field_1729 = new class_312();
    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;

    private final class_1041 window = new class_1041(1708, 960, 2);
    private final class_11701 atlasManager = new class_11701();
    private final class_1092 bakedModelManager = new class_1092();
    private class_634 networkHandler;
    private class_642 serverEntry;
    private class_1132 server;

    /** Starts the game: as Fabric Loader does, the client entrypoints run here, then resources load. */
    public class_310(File runDirectory) {
        instance = this;
        field_1697 = runDirectory;
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        reloadResources();
    }

    public static class_310 method_1551() { return instance; }

    public class_642 method_1558() { return serverEntry; }

    public class_1132 method_1576() { return server; }

    public class_634 method_1562() { return networkHandler; }

    public class_1041 method_22683() { return window; }

    public class_11701 method_72703() { return atlasManager; }

    public void method_1507(class_437 screen) {
        // The old screen's removed() is not called and BEFORE_INIT does not fire; null just clears
        // the screen, where the game opens the title screen when no world is loaded.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
            ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, window.method_4486(), window.method_4502());
        }
    }

    // ── Host's part ──────────────────────────────────────────────────────

    public void joinServer(String address, String playerName, String... otherPlayers) {
        serverEntry = new class_642("Server", address);
        server = null;
        join(playerName, otherPlayers);
    }

    public void joinSingleplayer(String levelName, String playerName) {
        serverEntry = null;
        server = new class_1132(new class_5219(levelName));
        join(playerName);
    }

    private void join(String playerName, String... otherPlayers) {
        field_1724 = new class_746(new GameProfile(UUID.randomUUID(), playerName));
        field_1687 = new class_638();
        List<class_640> entries = new ArrayList<>();
        entries.add(new class_640(field_1724.method_7334()));
        for (String name : otherPlayers) entries.add(new class_640(new GameProfile(UUID.randomUUID(), name)));
        networkHandler = new class_634(entries);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, null, this);
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        method_1507(null);
        field_1724 = null;
        field_1687 = null;
        networkHandler = null;
        serverEntry = null;
        server = null;
    }

    public void receiveGameMessage(String message) {
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470(message), false);
    }

    public void receiveChatMessage(String sender, String message) {
        ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(class_2561.method_43470(message), null,
                new GameProfile(UUID.randomUUID(), sender), null, java.time.Instant.now());
    }

    /** One frame: the HUD, the open screen, then the end of the client tick. Returns what was drawn. */
    public class_332 renderFrame() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {});
        if (field_1755 != null) {
            field_1755.method_25394(context, (int) mouseX(), (int) mouseY(), 0f);
        }
        // One end-of-tick event fires per frame, whereas the game ticks twenty times a second
        // apart from its frame rate.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        return context;
    }

    /** Moves the mouse to a point in scaled (GUI) coordinates. */
    public void moveMouse(double x, double y) {
        field_1729.x = x * window.scale;
        field_1729.y = y * window.scale;
    }

    private double mouseX() { return field_1729.x / window.scale; }

    private double mouseY() { return field_1729.y / window.scale; }

    public void click(double x, double y, int button) {
        moveMouse(x, y);
        class_11909 click = new class_11909(x, y, button);
        class_437 screen = field_1755;
        if (screen != null && ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, click)) {
            // The click is always reported as single, where the game passes true for a quick
            // second click.
            screen.method_25402(click, false);
        }
    }

    public void release(double x, double y, int button) {
        moveMouse(x, y);
        class_11909 click = new class_11909(x, y, button);
        class_437 screen = field_1755;
        if (screen != null && ScreenMouseEvents.allowMouseRelease(screen).invoker().allowMouseRelease(screen, click)) {
            screen.method_25406(click);
        }
    }

    public void scroll(double x, double y, double amount) {
        moveMouse(x, y);
        // No Fabric scroll events fire here and the horizontal amount is always 0, unlike the
        // game, where allowMouseScroll can cancel the scroll.
        if (field_1755 != null) field_1755.method_25401(x, y, 0, amount);
    }

    /** A key press: the open screen takes it first; what it leaves goes to the key bindings. */
    public void pressKey(int keyCode) {
        class_11908 input = new class_11908(keyCode, 0, 0);
        // Scan code and modifiers are always 0, and no Fabric screen keyboard events fire; a key
        // the open screen leaves still reaches the bindings, while the game with a screen open
        // gives keys to the screen alone.
        if (field_1755 == null || !field_1755.method_25404(input)) {
            class_304.onKeyPressed(class_3675.class_307.field_1668.method_1447(keyCode));
        }
    }

    /** Reloads resources over the built-in packs and the packs in resourcepacks/ (folders or zips). */
    public void reloadResources() {
        List<Path> packs = new ArrayList<>(ResourceManagerHelper.builtinPacks());
        Path packDir = field_1697.toPath().resolve("resourcepacks");
        if (Files.isDirectory(packDir)) {
            try (Stream<Path> entries = Files.list(packDir)) {
                for (Path pack : entries.sorted().toList()) {
                    packs.add(Files.isDirectory(pack) ? pack
                            : FileSystems.newFileSystem(pack).getPath("/"));
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        class_3300 manager = new class_6861(packs);
        atlasManager.reload(manager);
        bakedModelManager.method_25931(new class_3302.class_11558(manager), Runnable::run,
                CompletableFuture::completedFuture, Runnable::run).join();
    }
}
