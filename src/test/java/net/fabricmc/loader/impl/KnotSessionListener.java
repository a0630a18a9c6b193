// The stand-in loader's hook for tests: boots Fabric Loader (mixins woven by the real Mixin) with the game dir in a
// temporary folder, starts the game (which calls the mod's entrypoint) and runs the tests inside its class loader.
package net.fabricmc.loader.impl;

import java.io.File;
import java.nio.file.Files;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Runs once when JUnit opens its launcher session, before any test class is loaded.
 */
public class KnotSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // A fresh temp folder on each run keeps config files from earlier runs away from the
            // tests.
            File gameDir = Files.createTempDirectory("cosmicsky-test").toFile();
            System.setProperty("standin.gameDir", gameDir.getPath());
            ClassLoader loader = FabricLoaderImpl.INSTANCE.boot();
            // Tests then load in the booted loader, as StartTest checks.
            Thread.currentThread().setContextClassLoader(loader);
            // The game class is looked up through the booted loader, not the test class path, so
            // it carries the woven mixins. Constructing it starts the game.
            Class.forName("net.minecraft.class_310", true, loader).getConstructor(File.class).newInstance(gameDir);
        } catch (Exception e) {
            throw new IllegalStateException("Could not boot the stand-in game", e);
        }
    }
}
