// Stand-in for Fabric API's ResourceManagerHelper: built-in packs of mods, from resourcepacks/<name> in the mod.
package net.fabricmc.fabric.api.resource;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class ResourceManagerHelper {
    private static final List<Path> BUILTIN_PACKS = new ArrayList<>();

    public static boolean registerBuiltinResourcePack(class_2960 id, ModContainer container, class_2561 displayName,
                                                      ResourcePackActivationType activationType) {
        Optional<Path> root = container.findPath("resourcepacks/" + id.method_12832());
        root.ifPresent(BUILTIN_PACKS::add);
        return root.isPresent();
    }

    /** Host's part: the registered packs, for the resource reload. */
    public static List<Path> builtinPacks() { return BUILTIN_PACKS; }
}
