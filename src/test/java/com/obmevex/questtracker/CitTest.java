/*
 * Writes CIT properties files, images and models into a test resource pack and reloads resources.
 * It then checks what CosmicCITManager.getMatchingCIT returns for item stacks, how the render
 * layers of matched items change, and what the scanner writes for a chest's contents. Matching is
 * covered by item id, name and lore patterns, custom data and block entity data, weight, and
 * texture and model paths. Every test calls pack(), which wipes the previous pack, so each test
 * sees only the files it lists.
 */
package com.obmevex.questtracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obmevex.questtracker.cit.CosmicCITManager;
import com.obmevex.questtracker.mixin.ItemRenderStateAccessor;
import com.obmevex.questtracker.mixin.LayerRenderStateAccessor;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10442;
import net.minecraft.class_10444;
import net.minecraft.class_11580;
import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_476;
import net.minecraft.class_804;
import net.minecraft.class_811;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class CitTest {
    private static final Path PACK = FabricLoader.getInstance().getGameDir().resolve("resourcepacks/testpack");
    /**
     * Every name passed to pack() is relative to this folder, so a/read.properties lands at
     * optifine/cit/a/read.properties in the pack.
     */
    private static final Path CIT = PACK.resolve("assets/minecraft/optifine/cit");

    /** Lays out the test pack anew (file name, then its text; a name ending in .png gets a 4x4 image with an L of 3 opaque pixels) and reloads. */
    private static void pack(String... files) throws Exception {
        if (Files.exists(PACK)) {
            // Deleting in reverse path order removes each file before the folder that holds it,
            // since Files.delete fails on a non-empty folder.
            try (Stream<Path> old = Files.walk(PACK)) {
                for (Path path : old.sorted(Comparator.reverseOrder()).toList()) Files.delete(path);
            }
        }
        Files.createDirectories(CIT);
        Files.writeString(PACK.resolve("pack.mcmeta"), "{\"pack\":{\"pack_format\":75,\"description\":\"test\"}}");
        // Arguments come as name/text pairs; for a .png the text is ignored and an image is drawn
        // instead.
        for (int i = 0; i < files.length; i += 2) {
            Path file = CIT.resolve(files[i]);
            Files.createDirectories(file.getParent());
            if (files[i].endsWith(".png")) {
                BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
                // Pixels (0,0), (1,0) and (0,1) become opaque red, and the other 13 stay fully
                // transparent.
                for (int[] pixel : new int[][]{{0, 0}, {1, 0}, {0, 1}}) image.setRGB(pixel[0], pixel[1], 0xFFFF0000);
                ImageIO.write(image, "png", file.toFile());
            } else {
                Files.writeString(file, files[i + 1]);
            }
        }
        // Reloading lets the new files take effect before any matching is done.
        Host.client().reloadResources();
    }

    private static String matched(class_1799 stack) {
        CosmicCITManager.CITEntry entry = CosmicCITManager.getMatchingCIT(stack);
        // Turns the entry id's path, such as optifine/cit/a/read.properties, into a/read, or gives
        // null when nothing matches.
        return entry == null ? null : entry.id.method_12832().replace("optifine/cit/", "").replace(".properties", "");
    }

    private static class_10444 rendered(class_1799 stack, class_811 context) {
        // Fills a new class_10444 for the stack in the given class_811 context through
        // class_10442.method_65596.
        class_10444 state = new class_10444();
        new class_10442().method_65596(state, stack, context, null, null, 0);
        return state;
    }

    @Test
    void packTexturesAndModelsReplaceTheLayersOfMatchingItems() throws Exception {
        // The sword entry retextures diamond_sword stacks whose name contains excalibur in any
        // case. The crown entry gives every diamond a one-element model with #0 set to
        // excalibur_tex, plus a gui display transform with out-of-range values.
        pack("swords/excalibur.properties", "items=diamond_sword\ntexture=excalibur\nnbt.display.Name=ipattern:*excalibur*\n",
                "swords/excalibur.png", "",
                "crown/crown.properties", "matchItems=minecraft:diamond\nmodel=crown\n",
                "crown/crown.json", "{\"textures\":{\"0\":\"excalibur_tex\",\"particle\":\"#0\"},\"elements\":[{\"from\":[4,0,4],\"to\":[12,8,12],"
                        + "\"faces\":{\"north\":{\"texture\":\"#0\"},\"south\":{\"texture\":\"#0\"},\"up\":{\"texture\":\"#0\"}}}],"
                        + "\"display\":{\"gui\":{\"rotation\":[30,45,0],\"translation\":[0,160,-8],\"scale\":[0.5,9,-6]}}}",
                "crown/excalibur_tex.png", "");

        class_10444 sword = rendered(Host.named(class_1802.field_8802, "The EXCALIBUR"), class_811.field_4317);
        ItemRenderStateAccessor layers = (ItemRenderStateAccessor) sword;
        // The matched sword has a single layer, whose quads are built from the 4x4 texture.
        assertEquals(1, layers.cosmicsky$getLayerCount());
        // front and back, then one side quad per edge of an opaque pixel next to a transparent one (or the border)
        assertEquals(2 + 8, layers.cosmicsky$getLayers()[0].method_67997().size());

        class_10444 plain = rendered(new class_1799(class_1802.field_8802, 1), class_811.field_4317);
        assertEquals(1, ((ItemRenderStateAccessor) plain).cosmicsky$getLayerCount());
        // An unmatched sword still has one layer, but this render gives it no quads.
        assertTrue(((ItemRenderStateAccessor) plain).cosmicsky$getLayers()[0].method_67997().isEmpty());

        class_10444 crown = rendered(new class_1799(class_1802.field_8477, 1), class_811.field_4317);
        class_10444.class_10446 layer = ((ItemRenderStateAccessor) crown).cosmicsky$getLayers()[0];
        // One quad for each face listed in the model's element: north, south and up.
        assertEquals(3, layer.method_67997().size());
        class_804 gui = ((LayerRenderStateAccessor) (Object) layer).cosmicsky$getTransform();
        assertEquals(new Vector3f(30, 45, 0), gui.rotation());
        // Translation is divided by 16 before clamping: 160 becomes 10 and is cut to 5, and -8
        // becomes -0.5.
        assertEquals(new Vector3f(0, 5, -0.5f), gui.translation()); // pixels to blocks, within -5..5
        // Scale is only clamped: 9 becomes 4, -6 becomes -4, and 0.5 is kept.
        assertEquals(new Vector3f(0.5f, 4, -4), gui.scale());       // within -4..4
    }

    @Test
    void propertiesReaderItemIdsWeightsAndPaths() throws Exception {
        // read.properties shows the reader's syntax: # and ! comment lines, and a space or ':' as
        // separator. A trailing backslash joins the next line with its leading spaces dropped, so
        // the name pattern becomes ShinyGem.
        pack("a/read.properties", "# comment\n! also a comment\nitems paper\ntexture:./gems/ruby\nnbt.display.Name=pattern:Shiny\\\n   Gem\n"
                        + "nbt.display.Name=Ruby\n",
                "a/heavy.properties", "matchItems=stone minecraft:paper not_an_item\ntexture=/optifine/shared/rock.png\nweight=5\nnbt.display.Name=Ruby\n",
                "a/unknown.properties", "items=not_an_item\ntexture=x\n",
                "a/model.properties", "items=chest\nmodel=othermod:models/vault\n",
                "a/spaced.properties", "items = diamond\ntexture = othermod:item/gem\n");

        assertEquals("a/read", matched(Host.named(class_1802.field_8407, "ShinyGem")));
        // Because the continuation's spaces are dropped, a name with a space between the words
        // does not match.
        assertNull(matched(Host.named(class_1802.field_8407, "Shiny Gem")));
        // A paper named Ruby goes to a/heavy, whose matchItems includes minecraft:paper and whose
        // weight is 5.
        assertEquals("a/heavy", matched(Host.named(class_1802.field_8407, "Ruby")));
        // Stone in matchItems still matches even though not_an_item in the same list names no
        // item.
        assertEquals("a/heavy", matched(Host.named(class_1802.field_20391, "Ruby")));

        CosmicCITManager.CITEntry read = CosmicCITManager.getMatchingCIT(Host.named(class_1802.field_8407, "ShinyGem"));
        // A texture starting with ./ resolves against the properties file's folder, so ./gems/ruby
        // in a/ gives optifine/cit/a/gems/ruby.
        assertEquals("minecraft:optifine/cit/a/gems/ruby", read.textureId.toString());
        // A leading / starts from the namespace root instead, and .png is dropped:
        // /optifine/shared/rock.png gives optifine/shared/rock.
        assertEquals("minecraft:optifine/shared/rock", CosmicCITManager.getMatchingCIT(Host.named(class_1802.field_20391, "Ruby")).textureId.toString());
        // spaces around '=', and a namespaced texture without an extension: the atlas id of othermod/textures/item/gem.png
        assertEquals("othermod:item/gem", CosmicCITManager.getMatchingCIT(new class_1799(class_1802.field_8477, 1)).textureId.toString());
        // a model that isn't there leaves the entry without a parsed model, its id still resolved
        CosmicCITManager.CITEntry model = CosmicCITManager.getMatchingCIT(new class_1799(class_1802.field_8106, 1));
        // The model id keeps its own namespace and gets .json appended.
        assertEquals("othermod:models/vault.json", model.modelId.toString());
        assertNull(model.parsedModel);
    }

    @Test
    void namesAndLoreMatchByPatternIpatternRegexAndIregex() throws Exception {
        // One file for each matcher kind. A bare value is a pattern where ? stands for one
        // character, and ipattern ignores case with * for any run. regex and iregex are regular
        // expressions, and iregex ignores case.
        pack("n/pattern.properties", "items=paper\ntexture=t\nnbt.display.Name=Sword of ?ire\n",
                "n/ipattern.properties", "items=paper\ntexture=t\nnbt.display.Name=ipattern:*ember*\n",
                "n/regex.properties", "items=paper\ntexture=t\nnbt.display.Name=regex:Blade [0-9]+\n",
                "n/iregex.properties", "items=paper\ntexture=t\nnbt.display.Name=iregex:frost.*\n",
                "n/json.properties", "items=diamond\ntexture=t\nnbt.display.Name=regex:.*\"color\":\"aqua\".*\n",
                "n/lore.properties", "items=stone\ntexture=t\nnbt.display.Lore.1=ipattern:*soulbound*\n");

        assertEquals("n/pattern", matched(Host.named(class_1802.field_8407, "Sword of Fire")));
        // This name differs in case and has an extra !, and it does not match the plain pattern.
        assertNull(matched(Host.named(class_1802.field_8407, "sword of fire!")));
        assertEquals("n/ipattern", matched(Host.named(class_1802.field_8407, "Glowing EMBERS")));
        assertEquals("n/regex", matched(Host.named(class_1802.field_8407, "Blade 42")));
        // regex is case-sensitive, so the lower-case blade fails.
        assertNull(matched(Host.named(class_1802.field_8407, "blade 42")));
        assertEquals("n/iregex", matched(Host.named(class_1802.field_8407, "FROSTBITE")));

        class_1799 aqua = new class_1799(class_1802.field_8477, 1);
        // The json entry's regex runs over the name's JSON text, so it can match the color set
        // here with method_27692.
        aqua.method_57379(class_9334.field_49631, class_2561.method_43470("Gem").method_27692(net.minecraft.class_124.field_1075));
        assertEquals("n/json", matched(aqua));

        class_1799 lore = new class_1799(class_1802.field_20391, 1);
        // Lore.1 picks the second lore line, SOULBOUND item, because the index starts at 0;
        // ipattern then matches it regardless of case.
        lore.method_57379(class_9334.field_49632, new class_9290(List.of(class_2561.method_43470("Rare"), class_2561.method_43470("SOULBOUND item"))));
        assertEquals("n/lore", matched(lore));
        // A stone without lore does not match the lore entry.
        assertNull(matched(new class_1799(class_1802.field_20391, 1)));
    }

    @Test
    void customDataAndBlockEntityTagMatchExactPatternAndNumberValues() throws Exception {
        // nbt.<path> keys look inside the stack's custom data, and dots walk into nested
        // compounds, as stats.level does. Several lines with the same key accept any of their
        // values. A number is compared against the digits in the file, and BlockEntityTag reaches
        // block entity data.
        pack("d/exact.properties", "items=player_head\ntexture=t\nnbt.petType=MINER_MATT\nnbt.stats.level=5\n",
                "d/pattern.properties", "items=paper\ntexture=t\nnbt.rarity=leg*\nnbt.rarity=mythic\n",
                "d/number.properties", "items=diamond\ntexture=t\nnbt.created=1735689600000\n",
                "d/block.properties", "items=chest\ntexture=t\nnbt.BlockEntityTag.CustomName=Vault\n");

        class_2487 stats = new class_2487();
        stats.method_10569("level", 5);
        class_2487 pet = new class_2487();
        pet.method_10582("petType", "MINER_MATT");
        pet.method_10566("stats", stats);
        // petType and the nested stats.level both match, so the head gets d/exact.
        assertEquals("d/exact", matched(Host.withCustomData(new class_1799(class_1802.field_8575, 1), pet)));
        stats.method_10569("level", 6);
        // The second stack is built after level became 6, so stats.level no longer equals 5.
        assertNull(matched(Host.withCustomData(new class_1799(class_1802.field_8575, 1), pet)));

        for (String rarity : new String[]{"legendary", "mythic"}) {
            class_2487 nbt = new class_2487();
            nbt.method_10582("rarity", rarity);
            // Both nbt.rarity lines are accepted: leg* as a pattern for legendary, and mythic as
            // an exact value.
            assertEquals("d/pattern", matched(Host.withCustomData(new class_1799(class_1802.field_8407, 1), nbt)), rarity);
        }

        class_2487 created = new class_2487();
        created.method_10544("created", 1735689600000L);
        // A long stored with method_10544 matches the digits written in the file.
        assertEquals("d/number", matched(Host.withCustomData(new class_1799(class_1802.field_8477, 1), created)));

        class_2487 vault = new class_2487();
        vault.method_10582("CustomName", "Vault");
        class_1799 placed = new class_1799(class_1802.field_8106, 1);
        placed.method_57379(class_9334.field_49611, new class_11580<>(class_2591.field_11914, vault));
        // The CustomName in the stack's block entity data component matches
        // nbt.BlockEntityTag.CustomName.
        assertEquals("d/block", matched(placed));
        class_2487 old = new class_2487();
        old.method_10566("BlockEntityTag", vault);
        // A BlockEntityTag compound kept inside custom data matches as well.
        assertEquals("d/block", matched(Host.withCustomData(new class_1799(class_1802.field_8106, 1), old)));
        // A chest with neither does not match.
        assertNull(matched(new class_1799(class_1802.field_8106, 1)));
    }

    @Test
    void scannerWritesEachNewUniqueItemOfAChestOnce() throws Exception {
        pack("s/scan.properties", "items=paper\ntexture=t\nnbt.display.Name=Scan B\n");
        Host.client().joinServer("scanner.test", "Steve");
        class_1277 chest = new class_1277(9);
        chest.method_5447(0, Host.named(class_1802.field_8407, "Scan A"));
        chest.method_5447(1, Host.named(class_1802.field_8407, "Scan A"));
        chest.method_5447(4, Host.named(class_1802.field_8407, "Scan B"));
        var inventory = Host.client().field_1724.method_31548();
        Host.client().method_1507(new class_476(new class_1707(1, inventory, chest), inventory, class_2561.method_43470("Loot")));
        // One rendered frame of the open chest makes the scanner write cit_item_scan.txt in the
        // game dir.
        Host.client().renderFrame();
        Path file = FabricLoader.getInstance().getGameDir().resolve("cit_item_scan.txt");
        String scan = Files.readString(file);
        // Splitting on the text and subtracting one counts how often it occurs, so the two Scan A
        // stacks in slots 0 and 1 are written once.
        assertEquals(1, scan.split("Display Name: Scan A").length - 1);
        // Each item lists its name, the name's JSON text, and the matched properties file's id
        // together with the kind of entry, here texture.
        assertTrue(scan.contains("Display Name: Scan B\n  Display Name (JSON): \"Scan B\"\n  CIT Match: minecraft:optifine/cit/s/scan.properties (texture)"));
        assertTrue(scan.contains("Display Name: Scan A\n  Display Name (JSON): \"Scan A\"\n  CIT Match: <none>"));

        Files.delete(file);
        // With the file gone, a second frame of the same chest finds nothing new and does not
        // write the file again.
        Host.client().renderFrame();
        Host.client().disconnect();
        assertFalse(Files.exists(file), "nothing new: the file is not written again");
    }
}
