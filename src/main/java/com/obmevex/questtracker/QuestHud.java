/*
 * Draws a movable, scalable overlay of tracked counts from QuestData, split into two tabs. The
 * left mouse button can drag the overlay, resize it from an edge or switch tabs. render rebuilds
 * the line list on every call and measures it. It stores the unscaled size in cachedWidth and
 * cachedHeight along with the tab rectangles, clamps the position, then draws inside a translated
 * and scaled matrix. onMouseClick hit-tests against the values cached by the latest render, so
 * before the first render it uses the 150 by 120 defaults. While a drag or resize is active,
 * render moves or rescales the HUD from the cursor each frame, and onMouseRelease or leaving the
 * class_408 screen ends it and saves.
 */
package com.obmevex.questtracker;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_9779;

public class QuestHud {
    private final QuestData data;
    /**
     * Set by onMouseClick on a press inside the body and cleared by stopInteraction; render moves
     * the HUD only while this is true and the current screen is a class_408.
     */
    private boolean dragging = false;
    private boolean resizing = false;
    /**
     * Which edges a resize pulls; onMouseClick sets at most one of left/right and at most one of
     * top/bottom.
     */
    private boolean resizeLeft = false, resizeRight = false, resizeTop = false, resizeBottom = false;
    /**
     * Cursor position minus the HUD origin at the press, so the grabbed point stays under the
     * cursor while dragging.
     */
    private double dragOffsetX = 0.0, dragOffsetY = 0.0;
    /**
     * Screen coordinate of the edge opposite the pulled one; handleResize keeps this edge fixed
     * while it rescales.
     */
    private double resizeAnchorX = 0.0, resizeAnchorY = 0.0;
    /**
     * Unscaled content size from the latest render, without padding; clamping, hit-testing and
     * resizing multiply it by hudScale.
     */
    private int cachedWidth = 150, cachedHeight = 120;

    private static final int LINE_HEIGHT = 10;
    private static final int PADDING = 4;
    private static final int BG_COLOR = 0x80000000;
    /**
     * Screen-pixel band, not scaled, around each outer edge where a press starts a resize instead
     * of a drag; it also widens the clickable area outward.
     */
    private static final int GRAB_ZONE = 5;
    /**
     * Bounds applied only by handleResize; render draws with whatever hudScale holds.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 3.0f;

    // Tab constants
    private static final int TAB_HEIGHT = 12;
    private static final int TAB_GAP = 2;
    private static final int TAB_H_PAD = 4;
    /**
     * With these values the first content line starts at local y = 14.
     */
    private static final int CONTENT_START = TAB_HEIGHT + TAB_GAP; // lines start after tabs
    /**
     * Unscaled tab x offsets and widths relative to the HUD origin, written by render and read by
     * onMouseClick to detect tab clicks.
     */
    private int tab1X, tab1W, tab2X, tab2W;

    // Tab colors
    private static final int TAB_ACTIVE_BG   = 0xA0444444;  // active
    private static final int TAB_INACTIVE_BG = 0x60222222;  // inactive
    private static final int TAB_ACTIVE_TEXT  = 0xFF55FFFF; // cyan (active)
    private static final int TAB_INACTIVE_TEXT = 0xFF888888; // gray (inactive)

    // Line colors
    private static final int CYAN = 0xFF55FFFF;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int ORANGE = 0xFFFFAA00;
    private static final int RED = 0xFFFF5555;
    private static final int PINK = 0xFFFF55FF;
    private static final int PURPLE = 0xFFAA00AA;
    private static final int YELLOW = 0xFFFFFF55;
    private static final int DARK_GREEN = 0xFF00AA00;
    private static final int GREEN = 0xFF55FF55;

    public QuestHud(QuestData data) {
        this.data = data;
    }

    /**
     * Returns without drawing when there is no client or player, or when the HUD is hidden;
     * tickCounter is never read, so callers may pass null.
     */
    public void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;
        if (!data.showQuestHud) return;

        class_327 tr = client.field_1772;
        float scale = data.hudScale;
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        // Handle dragging/resizing
        if (dragging || resizing) {
            if (client.field_1755 instanceof class_408) {
                // Converts the raw cursor to the same units as screenWidth by the ratio of
                // screenWidth to the other window dimension; e.g. a raw 800 with screenWidth 960
                // and method_4480 at 1920 becomes 400.
                double mouseX = client.field_1729.method_1603() * screenWidth / client.method_22683().method_4480();
                double mouseY = client.field_1729.method_1604() * screenHeight / client.method_22683().method_4507();
                if (dragging) {
                    data.hudX = (int) (mouseX - dragOffsetX);
                    data.hudY = (int) (mouseY - dragOffsetY);
                } else {
                    handleResize(mouseX, mouseY);
                }
            } else {
                // When the current screen is not a class_408, the interaction cannot continue, so
                // it is ended and the position saved.
                stopInteraction();
            }
        }

        // Build lines based on active tab
        String[] lines;
        int[] colors;

        // activeTab 0 selects the Island lines, and any other value shows the Adventure lines.
        if (data.activeTab == 0) {
            // Island tab
            lines = new String[]{
                "Time: " + data.getFormattedTime(),
                "=== Shamrock Mask ===",
                "Shamrock Mask: " + data.shamrockMask,
                "=== Quests ===",
                "Total Quest: " + data.getTotalQuests(),
                "Basic Quest: " + data.basicQuest,
                "Elite Quest: " + data.eliteQuest,
                "Legendary Quest: " + data.legendaryQuest,
                "Godly Quest: " + data.godlyQuest,
                "Heroic Quest: " + data.heroicQuest,
                "Mythic Quest: " + data.mythicQuest,
                "=== Domino Relay ===",
                "Basic: " + data.basicDomino,
                "Elite: " + data.eliteDomino,
                "Legendary: " + data.legendaryDomino,
                "Godly: " + data.godlyDomino,
                "Heroic: " + data.heroicDomino,
                "Mythic: " + data.mythicDomino,
                "=== Gems ===",
                "Minor: " + data.minorGem,
                "Major: " + data.majorGem,
                "Perfect: " + data.perfectGem,
                "+1 Max: " + data.maxGem
            };
            // Must hold exactly one color per entry of lines, in the same order (23 here), because
            // the draw loop indexes both arrays with the same i.
            colors = new int[]{
                CYAN,           // Time
                DARK_GREEN,     // === Shamrock Mask ===
                DARK_GREEN,     // Shamrock Mask
                YELLOW,         // === Quests ===
                GREEN,          // Total Quest
                WHITE,          // Basic Quest
                CYAN,           // Elite Quest
                ORANGE,         // Legendary Quest
                RED,            // Godly Quest
                PINK,           // Heroic Quest
                PURPLE,         // Mythic Quest
                YELLOW,         // === Domino Relay ===
                WHITE,          // Basic
                CYAN,           // Elite
                ORANGE,         // Legendary
                RED,            // Godly
                PINK,           // Heroic
                PURPLE,         // Mythic
                YELLOW,         // === Gems ===
                WHITE,          // Minor
                CYAN,           // Major
                ORANGE,         // Perfect
                PURPLE          // +1 Max
            };
        } else {
            // Adventure tab
            lines = new String[]{
                "Time: " + data.getFormattedTime(),
                "Total Chest: " + data.getTotalChests(),
                "Basic Chest: " + data.basicChest,
                "Elite Chest: " + data.eliteChest,
                "Legendary Chest: " + data.legendaryChest,
                "Godly Chest: " + data.godlyChest,
                "Heroic Chest: " + data.heroicChest,
                "Mythic Chest: " + data.mythicChest,
                "=== System Override ===",
                "Total Chest: " + data.getTotalChestsSO(),
                "Basic Chest: " + data.basicChestSO,
                "Elite Chest: " + data.eliteChestSO,
                "Legendary Chest: " + data.legendaryChestSO,
                "Godly Chest: " + data.godlyChestSO,
                "Heroic Chest: " + data.heroicChestSO,
                "Mythic Chest: " + data.mythicChestSO
            };
            // Same pairing rule as the Island colors: sixteen colors for sixteen lines.
            colors = new int[]{
                CYAN,           // Time
                GREEN,          // Total Chest
                WHITE,          // Basic Chest
                CYAN,           // Elite Chest
                ORANGE,         // Legendary Chest
                RED,            // Godly Chest
                PINK,           // Heroic Chest
                PURPLE,         // Mythic Chest
                YELLOW,         // === System Override ===
                GREEN,          // Total Chest SO
                WHITE,          // Basic SO
                CYAN,           // Elite SO
                ORANGE,         // Legendary SO
                RED,            // Godly SO
                PINK,           // Heroic SO
                PURPLE          // Mythic SO
            };
        }

        // Calculate max width
        int maxWidth = 0;
        // Width is the widest line in unscaled font units; below it is raised to the tab strip
        // width so the tabs always fit.
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, tr.method_1727(line));
        }

        // Tab dimensions
        int islandTabW = tr.method_1727("Island") + TAB_H_PAD * 2;
        int adventureTabW = tr.method_1727("Adventure") + TAB_H_PAD * 2;
        // Each tab is its label plus 4 on both sides, and the two tabs are separated by the 2-unit
        // gap.
        int tabsWidth = islandTabW + TAB_GAP + adventureTabW;
        if (maxWidth < tabsWidth) maxWidth = tabsWidth;

        // Center tabs within maxWidth
        int tabsStartX = (maxWidth - tabsWidth) / 2;
        tab1X = tabsStartX;
        tab1W = islandTabW;
        tab2X = tabsStartX + islandTabW + TAB_GAP;
        tab2W = adventureTabW;

        int contentHeight = lines.length * LINE_HEIGHT;
        // Tab strip plus one LINE_HEIGHT per line: 14 + 23*10 = 244 for Island and 14 + 16*10 =
        // 174 for Adventure.
        int totalHeight = CONTENT_START + contentHeight;

        cachedWidth = maxWidth;
        cachedHeight = totalHeight;
        // Runs after the cache update and before drawing, so a tab switch or scale change that
        // enlarges the box brings it back on screen in the same frame.
        clampPosition(screenWidth, screenHeight);

        // Render
        context.method_51448().pushMatrix();
        context.method_51448().translate(data.hudX, data.hudY);
        context.method_51448().scale(scale, scale);

        // Background
        context.method_25294(-PADDING, -PADDING, maxWidth + PADDING, totalHeight + PADDING, BG_COLOR);

        // Tab 1 — Island
        boolean isIsland = data.activeTab == 0;
        int tabTextY = PADDING - 2;
        context.method_25294(tab1X, 0, tab1X + tab1W, TAB_HEIGHT, isIsland ? TAB_ACTIVE_BG : TAB_INACTIVE_BG);
        // The gap between tab and label width is always 2*TAB_H_PAD, so the label starts 4 units
        // into its tab.
        int islandTextX = tab1X + (tab1W - tr.method_1727("Island")) / 2;
        context.method_51433(tr, "Island", islandTextX, tabTextY, isIsland ? TAB_ACTIVE_TEXT : TAB_INACTIVE_TEXT, true);

        // Tab 2 — Adventure
        context.method_25294(tab2X, 0, tab2X + tab2W, TAB_HEIGHT, isIsland ? TAB_INACTIVE_BG : TAB_ACTIVE_BG);
        int advTextX = tab2X + (tab2W - tr.method_1727("Adventure")) / 2;
        context.method_51433(tr, "Adventure", advTextX, tabTextY, isIsland ? TAB_INACTIVE_TEXT : TAB_ACTIVE_TEXT, true);

        // Content lines
        for (int i = 0; i < lines.length; i++) {
            // Line i is drawn at 14 + 10*i, directly under the tab strip.
            context.method_51433(tr, lines[i], 0, CONTENT_START + i * LINE_HEIGHT, colors[i], true);
        }

        // Pairs with the push above so later drawing is not translated or scaled.
        context.method_51448().popMatrix();
    }

    /**
     * Keeps the padded, scaled box on screen: minX/minY leave room for the left and top padding,
     * and maxX/maxY leave room for the scaled content plus right and bottom padding. E.g.
     * screenWidth 480, cachedWidth 120 and scale 2 give minX 8 and maxX 480 - 124*2 = 232. A box
     * larger than the screen has max dropped to min, so it pins to the left or top edge.
     */
    private void clampPosition(int screenWidth, int screenHeight) {
        float scale = data.hudScale;
        int minX = (int) (PADDING * scale);
        int minY = (int) (PADDING * scale);
        int maxX = (int) (screenWidth - (cachedWidth + PADDING) * scale);
        int maxY = (int) (screenHeight - (cachedHeight + PADDING) * scale);
        if (maxX < minX) maxX = minX;
        if (maxY < minY) maxY = minY;
        data.hudX = Math.max(minX, Math.min(data.hudX, maxX));
        data.hudY = Math.max(minY, Math.min(data.hudY, maxY));
    }

    /**
     * Divides the cursor's distance from the fixed anchor by the unscaled padded size to get a
     * scale, then moves the origin so the anchor edge stays put. E.g. pulling the right edge with
     * anchor 100, totalW 128 and cursor 356 gives (356-100)/128 = 2.0, and hudX becomes 100 + 4*2
     * = 108.
     */
    private void handleResize(double mouseX, double mouseY) {
        float totalW = cachedWidth + PADDING * 2;
        float totalH = cachedHeight + PADDING * 2;
        float scaleX = data.hudScale, scaleY = data.hudScale;
        boolean haveX = false, haveY = false;

        if (resizeRight) { scaleX = (float) (mouseX - resizeAnchorX) / totalW; haveX = true; }
        else if (resizeLeft) { scaleX = (float) (resizeAnchorX - mouseX) / totalW; haveX = true; }
        if (resizeBottom) { scaleY = (float) (mouseY - resizeAnchorY) / totalH; haveY = true; }
        else if (resizeTop) { scaleY = (float) (resizeAnchorY - mouseY) / totalH; haveY = true; }

        // A corner pull uses both axes and averages them; an edge pull uses only its own axis.
        float newScale = haveX && haveY ? (scaleX + scaleY) / 2f : haveX ? scaleX : scaleY;
        // Limited to 0.5 through 3.0, so the box stops changing size once the cursor passes those
        // limits while the anchor edge still stays fixed.
        newScale = Math.max(MIN_SCALE, Math.min(newScale, MAX_SCALE));
        data.hudScale = newScale;

        // Left and top pulls put the origin so the scaled content plus padding ends exactly at the
        // anchor; right and bottom pulls put it one scaled padding past the anchor.
        if (resizeLeft) data.hudX = (int) (resizeAnchorX - (cachedWidth + PADDING) * newScale);
        else if (resizeRight) data.hudX = (int) (resizeAnchorX + PADDING * newScale);
        if (resizeTop) data.hudY = (int) (resizeAnchorY - (cachedHeight + PADDING) * newScale);
        else if (resizeBottom) data.hudY = (int) (resizeAnchorY + PADDING * newScale);
    }

    /**
     * Returns true when the press is consumed and reacts only to button 0 while the HUD is shown;
     * mouse coordinates are compared directly with hudX/hudY, so they must be in the units render
     * writes.
     */
    public boolean onMouseClick(double mouseX, double mouseY, int button) {
        if (button != 0 || !data.showQuestHud) return false;

        float scale = data.hudScale;
        // Outer edges of the padded box on screen, matching the background rectangle render draws.
        float left = data.hudX - PADDING * scale;
        float right = data.hudX + (cachedWidth + PADDING) * scale;
        float top = data.hudY - PADDING * scale;
        float bottom = data.hudY + (cachedHeight + PADDING) * scale;

        // Presses more than GRAB_ZONE outside the box are ignored.
        if (mouseX < left - GRAB_ZONE || mouseX > right + GRAB_ZONE ||
            mouseY < top - GRAB_ZONE || mouseY > bottom + GRAB_ZONE) {
            return false;
        }

        boolean nearLeft = Math.abs(mouseX - left) <= GRAB_ZONE;
        boolean nearRight = Math.abs(mouseX - right) <= GRAB_ZONE;
        boolean nearTop = Math.abs(mouseY - top) <= GRAB_ZONE;
        boolean nearBottom = Math.abs(mouseY - bottom) <= GRAB_ZONE;

        // Edge bands take priority over tab clicks and dragging; on a box at most 2*GRAB_ZONE
        // across, a press can be near both opposite edges, and the right or bottom edge then wins.
        if (nearLeft || nearRight || nearTop || nearBottom) {
            resizing = true;
            resizeLeft = nearLeft && !nearRight;
            resizeRight = nearRight && !nearLeft;
            resizeTop = nearTop && !nearBottom;
            resizeBottom = nearBottom && !nearTop;
            if (nearLeft && nearRight) { resizeRight = true; resizeLeft = false; }
            if (nearTop && nearBottom) { resizeBottom = true; resizeTop = false; }
            // The anchor is the edge opposite the pulled one; an axis with no pulled edge still
            // gets an anchor, but handleResize does not read it.
            resizeAnchorX = resizeLeft ? right : left;
            resizeAnchorY = resizeTop ? bottom : top;
            return true;
        }

        if (mouseX >= left && mouseX <= right && mouseY >= top && mouseY <= bottom) {
            // Check tab clicks (in scaled local space)
            float localX = (float) (mouseX - data.hudX) / scale;
            float localY = (float) (mouseY - data.hudY) / scale;
            if (localX >= tab1X && localX <= tab1X + tab1W && localY >= 0 && localY <= TAB_HEIGHT) {
                data.activeTab = 0;
                return true;
            }
            // Both tab tests include their end points, and a press in the gap between the tabs
            // falls through to a drag.
            if (localX >= tab2X && localX <= tab2X + tab2W && localY >= 0 && localY <= TAB_HEIGHT) {
                data.activeTab = 1;
                return true;
            }

            // Any other press inside the box starts a drag.
            dragging = true;
            dragOffsetX = mouseX - data.hudX;
            dragOffsetY = mouseY - data.hudY;
            return true;
        }

        return false;
    }

    public boolean onMouseRelease(double mouseX, double mouseY, int button) {
        // Only ends an interaction in progress, so other releases are left for other handlers.
        if (button == 0 && (dragging || resizing)) {
            stopInteraction();
            return true;
        }
        return false;
    }

    /**
     * Clears every interaction flag and saves so the final position and scale persist; both a
     * release and leaving the class_408 screen end here.
     */
    private void stopInteraction() {
        dragging = false;
        resizing = false;
        resizeLeft = resizeRight = resizeTop = resizeBottom = false;
        data.save();
    }
}
