/*
 * Wires up the client side: it loads one QuestData, builds three HUDs around that same instance,
 * registers key bindings, an always-enabled built-in resource pack and event handlers. Incoming
 * game and chat text is matched by lower-case substrings into counters on data, which is saved
 * whenever a counter changes. Joining a server swaps in per-world data keyed by a sanitized world
 * id, and disconnecting saves it. Each tick drains queued key presses and hands any open container
 * screen's handler to ItemScanner.
 */
package com.obmevex.questtracker;

import com.obmevex.questtracker.cit.ItemScanner;
import com.obmevex.questtracker.pet.PetCooldownManager;
import com.obmevex.questtracker.pet.PetHud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_465;
import net.minecraft.class_642;

public class CosmicQuestTrackerClient implements ClientModInitializer {

    /**
     * Static so the event lambdas and other classes share the same instances; all four stay null
     * until onInitializeClient runs.
     */
    public static QuestData data;
    public static QuestHud hud;
    public static PlayerListHud playerListHud;

    public static PetHud petHud;


    @Override
    public void onInitializeClient() {
        // Loaded before the HUDs because each constructor takes this instance, and every handler
        // below mutates or saves it.
        data = QuestData.load();
        hud  = new QuestHud(data);

        playerListHud = new PlayerListHud(data);

        petHud = new PetHud(data);

        CosmicKeybinds.register();

        FabricLoader.getInstance().getModContainer("cosmicsky").ifPresent(container -> {
            // The display name is four separately colored text pieces appended in sequence;
            // nothing is registered if no mod container with id cosmicsky is found.
            ResourceManagerHelper.registerBuiltinResourcePack(
                    class_2960.method_60655("cosmicsky", "momicas_sky_pack"),
                    container,
                    class_2561.method_43470("Co").method_27692(class_124.field_1076)
                            .method_10852(class_2561.method_43470("sm").method_27692(class_124.field_1064))
                            .method_10852(class_2561.method_43470("i").method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470("c").method_27692(class_124.field_1062)),
                    ResourcePackActivationType.ALWAYS_ENABLED
            );
        });

        // Render callbacks fire in registration order, so the pet HUD is drawn last.
        HudRenderCallback.EVENT.register(hud::render);
        HudRenderCallback.EVENT.register(playerListHud::render);

        HudRenderCallback.EVENT.register(petHud::render);


        PetCooldownManager.register();

        ChestSearchHandler.register();

        // Data is switched per world on every join, so counters collected on one server are not
        // mixed with another's.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            String worldId = resolveWorldId(client);
            data.loadWorld(worldId);
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            data.save();
        });

        // Both kinds of message feed the same parser; the overlay flag is ignored, so overlay text
        // is counted as well.
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> processMessage(message.getString()));
        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, reception) ->
                processMessage(message.getString()));

        // HUD elements are only interactive while the chat screen is open
        ScreenEvents.AFTER_INIT.register((client, screen, sw, sh) -> {
            if (!(screen instanceof class_408)) return;

            // The HUDs are asked in a fixed order and the first that claims the click stops the
            // rest; returning false cancels the chat screen's own handling, and true lets the
            // click through.
            ScreenMouseEvents.allowMouseClick(screen).register((scr, click) -> {
                if (hud.onMouseClick(click.comp_4798(), click.comp_4799(), click.method_74245())) return false;
                if (playerListHud.onMouseClick(click.comp_4798(), click.comp_4799(), click.method_74245())) return false;

                // PetHud click handling
                if (petHud.onMouseClick(click.comp_4798(), click.comp_4799(), click.method_74245())) return false;

                return true;
            });

            // Mirrors the click chain so whichever HUD took the press also gets its release before
            // the screen does.
            ScreenMouseEvents.allowMouseRelease(screen).register((scr, click) -> {
                if (hud.onMouseRelease(click.comp_4798(), click.comp_4799(), click.method_74245())) return false;
                if (playerListHud.onMouseRelease(click.comp_4798(), click.comp_4799(), click.method_74245())) return false;

                // PetHud release handling
                if (petHud.onMouseRelease(click.comp_4798(), click.comp_4799(), click.method_74245())) return false;

                return true;
            });
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop drains every press queued since the last tick; presses made while a
            // screen is open are consumed and dropped, not replayed later.
            while (CosmicKeybinds.openMenu.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new QuestSettingsScreen(data));
                }
            }

            while (CosmicKeybinds.resetCounters.method_1436()) {
                if (client.field_1755 == null) {
                    // Counts and timer are cleared and written out at once, so the reset survives
                    // a crash before the next save.
                    data.resetCounts();
                    data.resetTimer();
                    data.save();
                }
            }

            // Runs every tick while any handled screen is open, not only when its contents change.
            if (client.field_1755 instanceof class_465<?> screen) {
                ItemScanner.onContainerUpdate(screen.method_17577());
            }
        });
    }

    /**
     * Prefers the multiplayer server entry, then the integrated server's world, and returns
     * "unknown" when neither exists.
     */
    private static String resolveWorldId(class_310 client) {
        class_642 serverInfo = client.method_1558();
        if (serverInfo != null) {
            return sanitize(serverInfo.field_3761);
        }

        class_1132 integratedServer = client.method_1576();
        if (integratedServer != null) {
            return sanitize(integratedServer.method_27728().method_150());
        }

        return "unknown";
    }

    /**
     * Every character outside letters, digits, dot, underscore and hyphen becomes an underscore,
     * then the result is lower-cased; for example "My Server!" becomes "my_server_".
     */
    private static String sanitize(String name) {
        return name.replaceAll("[^a-zA-Z0-9._-]", "_").toLowerCase();
    }

    /**
     * Each category block is tested independently, so one message can raise several counters;
     * within a block the first tier found in the listed order wins, e.g. "Elite quest complete!"
     * matches quest and complete, then elite, so only eliteQuest rises.
     */
    private void processMessage(String message) {
        String lower = message.toLowerCase();
        boolean changed = false;

        // Needs both phrases anywhere in the text, in any order.
        if (lower.contains("bonus reward") && lower.contains("shamrock mask")) {
            data.shamrockMask++; changed = true;
        }

        if (lower.contains("quest") && lower.contains("complete")) {
            if (lower.contains("basic")) { data.basicQuest++; changed = true; }
            else if (lower.contains("elite")) { data.eliteQuest++; changed = true; }
            else if (lower.contains("legendary")) { data.legendaryQuest++; changed = true; }
            else if (lower.contains("godly")) { data.godlyQuest++; changed = true; }
            else if (lower.contains("heroic")) { data.heroicQuest++; changed = true; }
            else if (lower.contains("mythic")) { data.mythicQuest++; changed = true; }
        }

        if (lower.contains("domino") && lower.contains("relay")) {
            if (lower.contains("basic")) { data.basicDomino++; changed = true; }
            else if (lower.contains("elite")) { data.eliteDomino++; changed = true; }
            else if (lower.contains("legendary")) { data.legendaryDomino++; changed = true; }
            else if (lower.contains("godly")) { data.godlyDomino++; changed = true; }
            else if (lower.contains("heroic")) { data.heroicDomino++; changed = true; }
            else if (lower.contains("mythic")) { data.mythicDomino++; changed = true; }
        }

        // Tiers are checked minor, major, perfect, max, so text containing both "minor" and "max"
        // counts as minor.
        if (lower.contains("gem") && lower.contains("found")) {
            if (lower.contains("minor")) { data.minorGem++; changed = true; }
            else if (lower.contains("major")) { data.majorGem++; changed = true; }
            else if (lower.contains("perfect")) { data.perfectGem++; changed = true; }
            else if (lower.contains("max")) { data.maxGem++; changed = true; }
        }

        // "system override" both admits the message without "dropped" and routes it to the SO
        // counters; e.g. "Legendary chest dropped (System Override)" raises legendaryChestSO, not
        // legendaryChest.
        if (lower.contains("chest") && (lower.contains("dropped") || lower.contains("system override"))) {
            boolean isSO = lower.contains("system override");
            if (isSO) {
                if (lower.contains("basic")) { data.basicChestSO++; changed = true; }
                else if (lower.contains("elite")) { data.eliteChestSO++; changed = true; }
                else if (lower.contains("legendary")) { data.legendaryChestSO++; changed = true; }
                else if (lower.contains("godly")) { data.godlyChestSO++; changed = true; }
                else if (lower.contains("heroic")) { data.heroicChestSO++; changed = true; }
                else if (lower.contains("mythic")) { data.mythicChestSO++; changed = true; }
            } else {
                if (lower.contains("basic")) { data.basicChest++; changed = true; }
                else if (lower.contains("elite")) { data.eliteChest++; changed = true; }
                else if (lower.contains("legendary")) { data.legendaryChest++; changed = true; }
                else if (lower.contains("godly")) { data.godlyChest++; changed = true; }
                else if (lower.contains("heroic")) { data.heroicChest++; changed = true; }
                else if (lower.contains("mythic")) { data.mythicChest++; changed = true; }
            }
        }

        // Saved at most once per message and only when some counter actually changed.
        if (changed) data.save();
    }
}
