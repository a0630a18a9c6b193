/*
 * Builds a settings screen whose buttons reset counters, the timer and HUD positions, toggle
 * display flags in QuestData and manage a list of filtered player names. Most actions change
 * QuestData and save right away, and closing the screen saves again. Each frame it draws the three
 * HUDs from CosmicQuestTrackerClient, then the title, hint text and a window of up to four filter
 * rows starting at filterScrollOffset. Removing names and scrolling the list are handled by hand
 * in the click and scroll overrides. Both use the list position that method_25426 stores.
 */
package com.obmevex.questtracker;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class QuestSettingsScreen extends class_437 {
    private final QuestData data;
    private class_4185 toggleQuestHudButton;
    private class_4185 togglePlayerHudButton;
    private class_342 filterField;
    private int filterScrollOffset = 0; // first visible entry index
    private static final int FILTER_LIST_MAX = 4; // max visible entries
    private int filterListX, filterListY; // list position for scroll hit-testing

    public QuestSettingsScreen(QuestData data) {
        super(class_2561.method_43470("CosmicSky Settings"));
        this.data = data;
    }

    /**
     * Lays out widgets around the horizontal center: a 200-wide left column and a 120-wide right
     * column starting 110 right of center, both beginning a quarter of the way down and stepping
     * 24 pixels.
     */
    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int y = this.field_22790 / 4;

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Reset All Counters"),
            button -> {
                // Reset All clears counts and timer and then saves; the Reset Timer button below
                // does not save, so its change is written only by a later save, such as the one on
                // closing.
                data.resetCounts();
                data.resetTimer();
                data.save();
            }
        ).method_46434(centerX - 100, y, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Reset Timer"),
            button -> {
                data.resetTimer();
            }
        ).method_46434(centerX - 100, y + 24, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Reset Tracker Position"),
            button -> {
                // Each HUD has its own default position (5,5 for the tracker, 5,150 for the player
                // list, 5,60 for the pet HUD), and each reset also sets its scale back to 1.
                data.hudX = 5;
                data.hudY = 5;
                data.hudScale = 1.0f;
                data.save();
            }
        ).method_46434(centerX - 100, y + 48, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Reset Player List Position"),
            button -> {
                data.playerHudX = 5;
                data.playerHudY = 150;
                data.playerHudScale = 1.0f;
                data.save();
            }
        ).method_46434(centerX - 100, y + 72, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Reset Pet HUD Position"),
            button -> {
                data.petHudX = 5;
                data.petHudY = 60;
                data.petHudScale = 1.0f;
                data.save();
            }
        ).method_46434(centerX - 100, y + 96, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Refresh Player List"),
            button -> {
            }
        ).method_46434(centerX - 100, y + 120, 200, 20).method_46431());

        // Right column — toggles + player filter
        int rightX = centerX + 110;
        toggleQuestHudButton = class_4185.method_46430(
            class_2561.method_43470("Tracker: " + (data.showQuestHud ? "ON" : "OFF")),
            button -> {
                // Each toggle flips its flag, relabels its own button from the new value and
                // saves, so the label always matches the stored state.
                data.showQuestHud = !data.showQuestHud;
                button.method_25355(class_2561.method_43470("Tracker: " + (data.showQuestHud ? "ON" : "OFF")));
                data.save();
            }
        ).method_46434(rightX, y, 120, 20).method_46431();
        this.method_37063(toggleQuestHudButton);

        togglePlayerHudButton = class_4185.method_46430(
            class_2561.method_43470("Players: " + (data.showPlayerHud ? "ON" : "OFF")),
            button -> {
                data.showPlayerHud = !data.showPlayerHud;
                button.method_25355(class_2561.method_43470("Players: " + (data.showPlayerHud ? "ON" : "OFF")));
                data.save();
            }
        ).method_46434(rightX, y + 24, 120, 20).method_46431();
        this.method_37063(togglePlayerHudButton);

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Bot Nametags: " + (data.showAutobotNametags ? "ON" : "OFF")),
            button -> {
                data.showAutobotNametags = !data.showAutobotNametags;
                button.method_25355(class_2561.method_43470("Bot Nametags: " + (data.showAutobotNametags ? "ON" : "OFF")));
                data.save();
            }
        ).method_46434(rightX, y + 48, 120, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Mob Nametags: " + (data.showAdventureMobNametags ? "ON" : "OFF")),
            button -> {
                data.showAdventureMobNametags = !data.showAdventureMobNametags;
                button.method_25355(class_2561.method_43470("Mob Nametags: " + (data.showAdventureMobNametags ? "ON" : "OFF")));
                data.save();
            }
        ).method_46434(rightX, y + 72, 120, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Pet HUD: " + (data.showPetHud ? "ON" : "OFF")),
            button -> {
                data.showPetHud = !data.showPetHud;
                button.method_25355(class_2561.method_43470("Pet HUD: " + (data.showPetHud ? "ON" : "OFF")));
                data.save();
            }
        ).method_46434(rightX, y + 96, 120, 20).method_46431());

        // Player filter name input + Add button
        filterField = new class_342(this.field_22793, rightX, y + 136, 88, 16, class_2561.method_43470(""));
        filterField.method_1880(32);
        this.method_37063(filterField);

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Add"),
            button -> {
                // The name is trimmed and blank input is ignored; a name equal to an existing
                // entry ignoring case is not added again, and the field is cleared either way.
                String name = filterField.method_1882().trim();
                if (!name.isEmpty()) {
                    boolean exists = false;
                    for (String f : data.filteredPlayers) {
                        if (f.equalsIgnoreCase(name)) { exists = true; break; }
                    }
                    if (!exists) {
                        data.filteredPlayers.add(name);
                        data.save();
                    }
                    filterField.method_1852("");
                }
            }
        ).method_46434(rightX + 92, y + 134, 28, 20).method_46431());

        // Store list position for scroll hit-testing
        filterListX = rightX;
        filterListY = y + 156;
        filterScrollOffset = 0;

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Done"),
            button -> this.method_25419()
        ).method_46434(centerX - 100, y + 208, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Draws the three HUDs over the default screen content, passing null as the tick argument.
        CosmicQuestTrackerClient.hud.render(context, null);
        CosmicQuestTrackerClient.playerListHud.render(context, null);
        CosmicQuestTrackerClient.petHud.render(context, null);

        String titleStr = this.field_22785.getString();
        context.method_51433(this.field_22793, titleStr,
            (this.field_22789 - this.field_22793.method_1727(titleStr)) / 2, this.field_22790 / 4 - 20, 0xFFFFFFFF, true);

        int leftX = this.field_22789 / 2 - 100;
        context.method_51433(this.field_22793, "Menu / Reset hotkeys:",
            leftX, this.field_22790 / 4 + 150, 0xFFFFAA00, true);
        context.method_51433(this.field_22793, "Options > Controls > CosmicSky",
            leftX, this.field_22790 / 4 + 162, 0xFFAAAAAA, true);

        // Player filter section
        context.method_51433(this.field_22793, "Player Filter:",
            filterListX, this.field_22790 / 4 + 124, 0xFFFFAA00, true);

        int listSize = data.filteredPlayers.size();
        // Shows at most four rows, fewer near the end; e.g. 6 names at offset 3 show entries 3 to
        // 5.
        int visibleCount = Math.min(FILTER_LIST_MAX, listSize - filterScrollOffset);
        for (int i = 0; i < visibleCount; i++) {
            int idx = i + filterScrollOffset;
            String name = data.filteredPlayers.get(idx);
            int entryY = filterListY + i * 12;
            context.method_51433(this.field_22793, name, filterListX, entryY, 0xFFFFFFFF, true);
            // X button
            int xBtnX = filterListX + 100;
            int xColor = (mouseX >= xBtnX && mouseX <= xBtnX + 8 && mouseY >= entryY && mouseY <= entryY + 10)
                ? 0xFFFF5555 : 0xFFAA0000;
            context.method_51433(this.field_22793, "X", xBtnX, entryY, xColor, true);
        }

        // Scroll indicators
        if (filterScrollOffset > 0) {
            context.method_51433(this.field_22793, "^", filterListX + 110, filterListY - 2, 0xFF888888, true);
        }
        // The down marker appears while names remain below the last visible row.
        if (filterScrollOffset + FILTER_LIST_MAX < listSize) {
            context.method_51433(this.field_22793, "v", filterListX + 110, filterListY + FILTER_LIST_MAX * 12 - 2, 0xFF888888, true);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean occupied) {
        // Only left clicks with occupied false are tested against the X boxes; everything else
        // goes to the default handling.
        if (!occupied && click.method_74245() == 0) {
            double mouseX = click.comp_4798(), mouseY = click.comp_4799();
            int listSize = data.filteredPlayers.size();
            int visibleCount = Math.min(FILTER_LIST_MAX, listSize - filterScrollOffset);
            for (int i = 0; i < visibleCount; i++) {
                int idx = i + filterScrollOffset;
                int entryY = filterListY + i * 12;
                int xBtnX = filterListX + 100;
                if (mouseX >= xBtnX && mouseX <= xBtnX + 8 && mouseY >= entryY && mouseY <= entryY + 10) {
                    // Removes by list index, which is the visible row plus the scroll offset; the
                    // first matching row ends the handler.
                    data.filteredPlayers.remove(idx);
                    data.save();
                    // Clamp scroll
                    int maxScroll = Math.max(0, data.filteredPlayers.size() - FILTER_LIST_MAX);
                    if (filterScrollOffset > maxScroll) filterScrollOffset = maxScroll;
                    return true;
                }
            }
        }
        return super.method_25402(click, occupied);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scroll player filter list if mouse is over it
        if (mouseX >= filterListX && mouseX <= filterListX + 120 &&
            mouseY >= filterListY && mouseY <= filterListY + FILTER_LIST_MAX * 12) {
            int maxScroll = Math.max(0, data.filteredPlayers.size() - FILTER_LIST_MAX);
            // Each whole unit of verticalAmount moves one row, with positive values moving toward
            // the top, and the result is kept between 0 and size minus 4.
            filterScrollOffset = Math.max(0, Math.min(maxScroll, filterScrollOffset - (int) verticalAmount));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25419() {
        // Saves before the default close so changes that did not save themselves, such as a timer
        // reset, are written.
        data.save();
        super.method_25419();
    }
}
