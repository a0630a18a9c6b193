// Stand-in for Minecraft 1.21.11's LifecycledResourceManagerImpl (class_6861): a resource manager over pack roots (folders or zip roots); later packs win.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_6861 implements class_3300 {
    private final List<Path> packRoots;

    public class_6861(List<Path> packRoots) {
        this.packRoots = List.copyOf(packRoots);
    }

    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new TreeMap<>(Comparator.comparing(class_2960::toString));
        for (Path root : packRoots) {
            Path assets = root.resolve("assets");
            // Only the assets folder of each pack is read here, unlike Minecraft's manager, which
            // is built for a resource type and reads either assets or data to match it.
            if (!Files.isDirectory(assets)) continue;
            try (Stream<Path> namespaces = Files.list(assets)) {
                for (Path namespaceDir : namespaces.filter(Files::isDirectory).toList()) {
                    Path start = startingPath.isEmpty() ? namespaceDir : namespaceDir.resolve(startingPath);
                    if (!Files.isDirectory(start)) continue;
                    String namespace = name(namespaceDir);
                    try (Stream<Path> files = Files.walk(start)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            // like the game, files whose names make no valid identifier are skipped
                            class_2960 id = class_2960.method_12829(namespace + ":" + relativePath(namespaceDir, file));
                            if (id != null && allowedPathPredicate.test(id)) found.put(id, new class_3298(file));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        for (int i = packRoots.size() - 1; i >= 0; i--) {
            Path file = packRoots.get(i).resolve("assets").resolve(id.method_12836()).resolve(id.method_12832());
            if (Files.isRegularFile(file)) return Optional.of(new class_3298(file));
        }
        return Optional.empty();
    }

    private static String name(Path path) {
        String name = path.getFileName().toString();
        return name.endsWith("/") ? name.substring(0, name.length() - 1) : name;
    }

    private static String relativePath(Path base, Path file) {
        StringBuilder path = new StringBuilder();
        for (Path part : base.relativize(file)) {
            if (path.length() > 0) path.append('/');
            path.append(name(part));
        }
        return path.toString();
    }
}
