// Stand-in for Fabric Loader's Knot: boots the loader, then starts the game's main class inside the class loader
// that passes every game and mod class through the real Mixin transformer.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.MixinServiceKnot;

public final class KnotClient {
    public static void main(String[] args) throws Exception {
        ClassLoader loader = FabricLoaderImpl.INSTANCE.boot();
        Thread.currentThread().setContextClassLoader(loader);
        Class.forName("net.minecraft.client.main.Main", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Child-first for the game's and the mods' packages (tests of the mod included), the rest from the parent. */
    public static final class KnotClassLoader extends ClassLoader {
        private static final String[] WOVEN = {"net.minecraft.", "net.fabricmc.fabric.", "com.obmevex."};

        static {
            registerAsParallelCapable();
        }

        public KnotClassLoader(ClassLoader parent) { super("knot", parent); }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            boolean woven = false;
            for (String prefix : WOVEN) woven |= name.startsWith(prefix);
            if (!woven) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes = readClass(getParent(), name);
                    if (bytes == null) throw new ClassNotFoundException(name);
                    bytes = MixinServiceKnot.transformer.transformClassBytes(name, name, bytes);
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                if (resolve) resolveClass(loaded);
                return loaded;
            }
        }

        public static byte[] readClass(ClassLoader from, String name) {
            try (InputStream in = from.getResourceAsStream(name.replace('.', '/') + ".class")) {
                return in == null ? null : in.readAllBytes();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
