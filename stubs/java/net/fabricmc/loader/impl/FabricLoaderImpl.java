// Stand-in for Fabric Loader's loading: reads each fabric.mod.json on the class path, starts the real Mixin with the
// mixin configs they name, and makes the class loader that weaves the game's and the mods' classes. The game dir is
// the system property "standin.gameDir" (default: run).
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private ClassLoader gameClassLoader;

    private record Mod(Path root, JsonObject metadata) implements ModContainer {
        @Override
        public Optional<Path> findPath(String file) {
            Path path = root.resolve(file);
            return Files.exists(path) ? Optional.of(path) : Optional.empty();
        }
    }

    /** Loads the mods, starts Mixin and returns the class loader the game runs in. */
    public synchronized ClassLoader boot() throws Exception {
        if (gameClassLoader != null) return gameClassLoader;
        ClassLoader parent = FabricLoaderImpl.class.getClassLoader();
        for (URL url : Collections.list(parent.getResources("fabric.mod.json"))) {
            URI uri = url.toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                }
            }
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject metadata = JsonParser.parseReader(reader).getAsJsonObject();
                mods.put(metadata.get("id").getAsString(), new Mod(Path.of(uri).getParent(), metadata));
            }
        }

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (Mod mod : mods.values()) {
            if (mod.metadata.has("mixins")) {
                // Each mixins entry is read as a plain config name, so the object form Fabric
                // Loader also accepts, with config and environment keys, has no place in this
                // stub.
                for (JsonElement config : mod.metadata.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        gameClassLoader = new KnotClient.KnotClassLoader(parent);
        return gameClassLoader;
    }

    public ClassLoader getGameClassLoader() { return gameClassLoader; }

    @Override
    public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (Mod mod : mods.values()) {
            JsonObject declared = mod.metadata.getAsJsonObject("entrypoints");
            if (declared == null || !declared.has(key)) continue;
            // Entries are taken only as class name strings and built through a no-argument
            // constructor, while Fabric Loader also takes objects with value and adapter, and
            // method or field references.
            for (JsonElement className : declared.getAsJsonArray(key)) {
                try {
                    Class<?> entrypoint = Class.forName(className.getAsString(), true, gameClassLoader);
                    entrypoints.add(type.cast(entrypoint.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Could not create entrypoint " + className, e);
                }
            }
        }
        return entrypoints;
    }

    @Override
    public Path getGameDir() { return Path.of(System.getProperty("standin.gameDir", "run")).toAbsolutePath(); }

    @Override
    public Path getConfigDir() { return getGameDir().resolve("config"); }
}
