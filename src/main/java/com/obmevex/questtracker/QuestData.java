/*
 * Holds per-world counters for quests, dominoes, gems, chests and chest SO, plus HUD layout and
 * toggle settings, and stores them as JSON in a cosmicsky folder under the loader's config
 * directory. Settings live in settings.json, read once by load; counters live in a file named
 * after the id given to loadWorld. save writes both files, but writes the world file only after
 * loadWorld has set an id. The session timer exists only in memory.
 */
package com.obmevex.questtracker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class QuestData {
    /**
     * Per-world counters: a new one has to be added to copyCountersFrom and resetCounts as well,
     * or it will not carry across a world switch or be cleared.
     */
    public int basicQuest = 0, eliteQuest = 0, legendaryQuest = 0, godlyQuest = 0, heroicQuest = 0, mythicQuest = 0;
    public int basicDomino = 0, eliteDomino = 0, legendaryDomino = 0, godlyDomino = 0, heroicDomino = 0, mythicDomino = 0;
    public int minorGem = 0, majorGem = 0, perfectGem = 0, maxGem = 0, shamrockMask = 0;
    public int basicChest = 0, eliteChest = 0, legendaryChest = 0, godlyChest = 0, heroicChest = 0, mythicChest = 0;
    public int basicChestSO = 0, eliteChestSO = 0, legendaryChestSO = 0, godlyChestSO = 0, heroicChestSO = 0, mythicChestSO = 0;
    /**
     * These settings fields are also written into the world file by the Gson dump in save, but
     * loadWorld copies only counters, so settings.json alone decides them.
     */
    public int activeTab = 0;
    public int hudX = 5, hudY = 5;
    public float hudScale = 1.0f;
    public int playerHudX = 5, playerHudY = 150;
    public float playerHudScale = 1.0f;
    public boolean showQuestHud = true;
    public boolean showPlayerHud = true;

    /**
     * transient keeps the list out of the Gson dump of the whole object; save and load handle it
     * through settings.json instead.
     */
    public transient List<String> filteredPlayers = new ArrayList<>();
    public boolean showAutobotNametags = true;
    public boolean showAdventureMobNametags = true;
    public boolean showPetHud = true;
    public int petHudX = 5;
    public int petHudY = 60;
    public float petHudScale = 1.0f;

    /**
     * Set to now on construction and by resetTimer; transient, so it is never written to a file or
     * read from one.
     */
    private transient long sessionStartTime = System.currentTimeMillis();
    /**
     * Null until loadWorld runs; while it is null, save writes only settings.json.
     */
    private transient String worldId;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve("cosmicsky");

    /**
     * Starts from defaults and overrides only the keys present, so a missing file, a missing key
     * or a JSON null document leaves defaults. Any error, such as a string where a number is
     * expected, is printed, keeps the values already set and skips the remaining keys.
     */
    public static QuestData load() {
        QuestData data = new QuestData();
        try {
            Path settingsPath = CONFIG_DIR.resolve("settings.json");
            if (Files.exists(settingsPath)) {
                String json = Files.readString(settingsPath);
                JsonObject obj = GSON.fromJson(json, JsonObject.class);
                if (obj != null) {
                    if (obj.has("hudX")) data.hudX = obj.get("hudX").getAsInt();
                    if (obj.has("hudY")) data.hudY = obj.get("hudY").getAsInt();
                    if (obj.has("hudScale")) data.hudScale = obj.get("hudScale").getAsFloat();
                    if (obj.has("playerHudX")) data.playerHudX = obj.get("playerHudX").getAsInt();
                    if (obj.has("playerHudY")) data.playerHudY = obj.get("playerHudY").getAsInt();
                    if (obj.has("playerHudScale")) data.playerHudScale = obj.get("playerHudScale").getAsFloat();
                    if (obj.has("showQuestHud")) data.showQuestHud = obj.get("showQuestHud").getAsBoolean();
                    if (obj.has("showPlayerHud")) data.showPlayerHud = obj.get("showPlayerHud").getAsBoolean();
                    if (obj.has("filteredPlayers")) {
                        JsonArray arr = obj.getAsJsonArray("filteredPlayers");
                        // Entries are appended, so duplicates in the file stay duplicated.
                        for (int i = 0; i < arr.size(); i++) data.filteredPlayers.add(arr.get(i).getAsString());
                    }
                    if (obj.has("activeTab")) data.activeTab = obj.get("activeTab").getAsInt();
                    if (obj.has("showAutobotNametags")) data.showAutobotNametags = obj.get("showAutobotNametags").getAsBoolean();
                    if (obj.has("showAdventureMobNametags")) data.showAdventureMobNametags = obj.get("showAdventureMobNametags").getAsBoolean();
                    if (obj.has("showPetHud")) data.showPetHud = obj.get("showPetHud").getAsBoolean();
                    if (obj.has("petHudX")) data.petHudX = obj.get("petHudX").getAsInt();
                    if (obj.has("petHudY")) data.petHudY = obj.get("petHudY").getAsInt();
                    if (obj.has("petHudScale")) data.petHudScale = obj.get("petHudScale").getAsFloat();
                }
            }
        } catch (Exception e) { System.err.println("[CosmicSky] Failed to load settings: " + e.getMessage()); }
        return data;
    }

    public void loadWorld(String worldId) {
        // Passing the current id again does nothing, so counters in memory are not reset; a null
        // worldId throws a NullPointerException here.
        if (worldId.equals(this.worldId)) return;
        this.worldId = worldId;
        // Counters are zeroed first, so a world with no file, or a file that fails to parse,
        // starts at zero instead of keeping the previous world's counts.
        resetCounts();
        try {
            Path worldPath = CONFIG_DIR.resolve(worldId + ".json");
            if (Files.exists(worldPath)) {
                String json = Files.readString(worldPath);
                // The whole object is deserialized, but only counters are copied from it.
                QuestData worldData = GSON.fromJson(json, QuestData.class);
                if (worldData != null) copyCountersFrom(worldData);
            }
        } catch (Exception e) { System.err.println("[CosmicSky] Failed to load world data for " + worldId + ": " + e.getMessage()); }
    }

    private void copyCountersFrom(QuestData other) {
        basicQuest = other.basicQuest; eliteQuest = other.eliteQuest; legendaryQuest = other.legendaryQuest;
        godlyQuest = other.godlyQuest; heroicQuest = other.heroicQuest; mythicQuest = other.mythicQuest;
        basicDomino = other.basicDomino; eliteDomino = other.eliteDomino; legendaryDomino = other.legendaryDomino;
        godlyDomino = other.godlyDomino; heroicDomino = other.heroicDomino; mythicDomino = other.mythicDomino;
        minorGem = other.minorGem; majorGem = other.majorGem; perfectGem = other.perfectGem;
        maxGem = other.maxGem; shamrockMask = other.shamrockMask;
        basicChest = other.basicChest; eliteChest = other.eliteChest; legendaryChest = other.legendaryChest;
        godlyChest = other.godlyChest; heroicChest = other.heroicChest; mythicChest = other.mythicChest;
        basicChestSO = other.basicChestSO; eliteChestSO = other.eliteChestSO; legendaryChestSO = other.legendaryChestSO;
        godlyChestSO = other.godlyChestSO; heroicChestSO = other.heroicChestSO; mythicChestSO = other.mythicChestSO;
    }

    /**
     * Writes settings.json from explicit keys, then dumps every non-transient field, counters and
     * settings, to the world file. Any error is printed; if writing settings.json fails, the world
     * file is not written.
     */
    public void save() {
        try {
            Files.createDirectories(CONFIG_DIR);
            JsonObject settings = new JsonObject();
            settings.addProperty("hudX", hudX);
            settings.addProperty("hudY", hudY);
            settings.addProperty("hudScale", hudScale);
            settings.addProperty("playerHudX", playerHudX);
            settings.addProperty("playerHudY", playerHudY);
            settings.addProperty("playerHudScale", playerHudScale);
            settings.addProperty("showQuestHud", showQuestHud);
            settings.addProperty("showPlayerHud", showPlayerHud);
            JsonArray filterArr = new JsonArray();
            for (String name : filteredPlayers) filterArr.add(name);
            settings.add("filteredPlayers", filterArr);
            settings.addProperty("activeTab", activeTab);
            settings.addProperty("showAutobotNametags", showAutobotNametags);
            settings.addProperty("showAdventureMobNametags", showAdventureMobNametags);
            settings.addProperty("showPetHud", showPetHud);
            settings.addProperty("petHudX", petHudX);
            settings.addProperty("petHudY", petHudY);
            settings.addProperty("petHudScale", petHudScale);
            Files.writeString(CONFIG_DIR.resolve("settings.json"), GSON.toJson(settings));
            if (worldId != null) Files.writeString(CONFIG_DIR.resolve(worldId + ".json"), GSON.toJson(this));
        } catch (Exception e) { System.err.println("[CosmicSky] Failed to save data: " + e.getMessage()); }
    }

    /**
     * Zeroes only the counters; settings, the world id and the timer are left unchanged.
     */
    public void resetCounts() {
        basicQuest = 0; eliteQuest = 0; legendaryQuest = 0; godlyQuest = 0; heroicQuest = 0; mythicQuest = 0;
        basicDomino = 0; eliteDomino = 0; legendaryDomino = 0; godlyDomino = 0; heroicDomino = 0; mythicDomino = 0;
        minorGem = 0; majorGem = 0; perfectGem = 0; maxGem = 0; shamrockMask = 0;
        basicChest = 0; eliteChest = 0; legendaryChest = 0; godlyChest = 0; heroicChest = 0; mythicChest = 0;
        basicChestSO = 0; eliteChestSO = 0; legendaryChestSO = 0; godlyChestSO = 0; heroicChestSO = 0; mythicChestSO = 0;
    }

    public void resetTimer() { sessionStartTime = System.currentTimeMillis(); }

    /**
     * 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, formatted 01:02:05; hours do not wrap at
     * 24.
     */
    public String getFormattedTime() {
        long elapsed = System.currentTimeMillis() - sessionStartTime;
        long hours = elapsed / 3600000;
        long minutes = (elapsed % 3600000) / 60000;
        long seconds = (elapsed % 60000) / 1000;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Each total adds the six tiers of one counter family; dominoes and gems have no total here.
     */
    public int getTotalQuests() { return basicQuest + eliteQuest + legendaryQuest + godlyQuest + heroicQuest + mythicQuest; }
    public int getTotalChests() { return basicChest + eliteChest + legendaryChest + godlyChest + heroicChest + mythicChest; }
    public int getTotalChestsSO() { return basicChestSO + eliteChestSO + legendaryChestSO + godlyChestSO + heroicChestSO + mythicChestSO; }
}
