/*
 * Draws a movable, resizable panel listing the names of other online players. The list is sorted,
 * has a case-insensitive filter list removed, and is laid out in columns of up to ten names and
 * blocks of up to one hundred. Position and scale live in the shared QuestData, so render reads
 * them each frame and writes them back after clamping. onMouseClick starts either a drag or an
 * edge resize and records an offset or an anchor; render applies the cursor each frame while that
 * state is set; onMouseRelease or leaving the class_408 screen ends it and saves. Hit testing uses
 * the size cached by the previous render.
 */
package com.obmevex.questtracker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_640;
import net.minecraft.class_9779;

public class PlayerListHud {
    /**
     * Shared settings object; this class reads and writes playerHudX, playerHudY, playerHudScale,
     * showPlayerHud and filteredPlayers on it, and calls save when an interaction ends.
     */
    private final QuestData data;

    /**
     * onMouseClick returns right after setting either dragging or resizing, so at most one is set
     * at a time; the four edge flags matter only while resizing, and an opposite pair is never
     * both set.
     */
    private boolean dragging = false;
    private boolean resizing = false;
    private boolean resizeLeft = false;
    private boolean resizeRight = false;
    private boolean resizeTop = false;
    private boolean resizeBottom = false;
    /**
     * Cursor minus HUD origin when a drag began, so the grabbed point stays under the cursor
     * instead of the corner snapping to it.
     */
    private double dragOffsetX = 0, dragOffsetY = 0;
    /**
     * Screen position of the padded edge opposite the grabbed one; handleResize measures the
     * cursor's distance from it.
     */
    private double resizeAnchorX = 0, resizeAnchorY = 0;

    /**
     * Unscaled content size from the last render, without padding; clamping, hit testing and
     * resize math use it between frames.
     */
    private int cachedWidth = 100, cachedHeight = 60;
    private static final int LINE_HEIGHT = 10, PADDING = 4;
    private static final int BG_COLOR = 0x80000000;
    private static final int GRAB_ZONE = 5;
    private static final float MIN_SCALE = 0.5f, MAX_SCALE = 3.0f;
    private static final int HEADER_COLOR = 0xFFFFAA00;
    private static final int PLAYER_COLOR = 0xFFFFFFFF;

    /**
     * A group holds MAX_ROWS * MAX_COLS = 100 names; 23 players make one group of 3 columns
     * holding 10, 10 and 3 names.
     */
    private static final int MAX_ROWS = 10;
    private static final int MAX_COLS = 10;
    private static final int COL_GAP = 6;

    public PlayerListHud(QuestData data) {
        this.data = data;
    }

    public void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn, and no drag or resize is advanced, until the client, player and world
        // are all present.
        if (client == null || client.field_1724 == null || client.field_1687 == null) return;
        if (!data.showPlayerHud) return;

        class_327 tr = client.field_1772;
        float scale = data.playerHudScale;
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        if (dragging || resizing) {
            // Interaction only continues while the chat screen is open
            if (!(client.field_1755 instanceof class_408)) {
                stopInteraction();
            } else {
                // The cursor reading is rescaled by the ratio of the method_4486/method_4502 size
                // to the method_4480/method_4507 size, so it is in the same units as playerHudX
                // and playerHudY.
                double mouseX = client.field_1729.method_1603() * screenWidth / client.method_22683().method_4480();
                double mouseY = client.field_1729.method_1604() * screenHeight / client.method_22683().method_4507();
                if (dragging) {
                    // Keeps the offset captured at click time; clampPosition below pulls the
                    // result back on screen.
                    data.playerHudX = (int)(mouseX - dragOffsetX);
                    data.playerHudY = (int)(mouseY - dragOffsetY);
                } else {
                    handleResize(mouseX, mouseY);
                }
            }
        }

        List<String> playerNames = new ArrayList<>();
        if (client.method_1562() != null) {
            // The local player's own name is left out, as are blank names and names matching any
            // filteredPlayers entry ignoring case.
            String selfName = client.field_1724.method_7334().name();
            for (class_640 entry : client.method_1562().method_45732()) {
                String name = entry.method_2966().name();
                if (name != null && !name.isBlank() && !name.equals(selfName)) {
                    boolean filtered = false;
                    for (String f : data.filteredPlayers) {
                        if (f.equalsIgnoreCase(name)) { filtered = true; break; }
                    }
                    if (!filtered) playerNames.add(name);
                }
            }
        }
        // Natural String order is case-sensitive, so names starting with an uppercase letter sort
        // before lowercase ones.
        playerNames.sort(Comparator.naturalOrder());

        String header = "Online Players: " + playerNames.size();
        int headerWidth = tr.method_1727(header);
        int playerCount = playerNames.size();
        // Players are laid out in groups of up to MAX_COLS columns of MAX_ROWS names each, stacked vertically
        int playersPerGroup = MAX_ROWS * MAX_COLS;
        // Ceiling division: 0 players gives 0 groups, so only the header is sized and drawn; 150
        // players gives 2 groups of 100 and 50.
        int rowGroupCount = playerCount > 0 ? (playerCount + playersPerGroup - 1) / playersPerGroup : 0;
        // Width starts at the header's width so the panel is never narrower than the header;
        // height starts with the header's single line.
        int totalWidth = headerWidth;
        int totalHeight = LINE_HEIGHT;
        for (int g = 0; g < rowGroupCount; g++) {
            int groupStart = g * playersPerGroup;
            int groupEnd = Math.min(groupStart + playersPerGroup, playerCount);
            int groupSize = groupEnd - groupStart;
            // Columns fill top to bottom: a group of 23 gives cols 3 and rows 10, a group of 4
            // gives one column of 4 rows.
            int cols = (groupSize + MAX_ROWS - 1) / MAX_ROWS;
            int rows = Math.min(MAX_ROWS, groupSize);
            int groupWidth = 0;
            for (int c = 0; c < cols; c++) {
                int colStart = groupStart + c * MAX_ROWS;
                int colEnd = Math.min(colStart + MAX_ROWS, groupEnd);
                int colW = 0;
                for (int r = colStart; r < colEnd; r++)
                    colW = Math.max(colW, tr.method_1727(playerNames.get(r)));
                groupWidth += colW;
                // The gap goes only between columns, never after the last one.
                if (c < cols - 1) groupWidth += COL_GAP;
            }
            totalWidth = Math.max(totalWidth, groupWidth);
            totalHeight += rows * LINE_HEIGHT;
        }
        // This first pass only measures; the result is cached for clampPosition and for the mouse
        // handlers, which run outside render.
        cachedWidth = totalWidth;
        cachedHeight = totalHeight;
        // Clamping happens before the translate, so this frame already draws at the corrected
        // position.
        clampPosition(screenWidth, screenHeight);

        context.method_51448().pushMatrix();
        // Translate before scale, so scaling pivots on playerHudX/playerHudY and everything drawn
        // below is in unscaled content units.
        context.method_51448().translate(data.playerHudX, data.playerHudY);
        context.method_51448().scale(scale, scale);

        // The background extends PADDING past the content on every side, so on screen the box
        // reaches PADDING * scale beyond the origin; clampPosition and onMouseClick use the same
        // bounds.
        context.method_25294(-PADDING, -PADDING,
                totalWidth + PADDING, totalHeight + PADDING, BG_COLOR);

        context.method_51433(tr, header, 0, 0, HEADER_COLOR, true);

        int yOffset = LINE_HEIGHT;
        for (int g = 0; g < rowGroupCount; g++) {
            int groupStart = g * playersPerGroup;
            int groupEnd = Math.min(groupStart + playersPerGroup, playerCount);
            int groupSize = groupEnd - groupStart;
            int cols = (groupSize + MAX_ROWS - 1) / MAX_ROWS;
            // Per-column widths are measured again because the first pass kept only each group's
            // total.
            int[] colWidths = new int[cols];
            for (int c = 0; c < cols; c++) {
                int colStart = groupStart + c * MAX_ROWS;
                int colEnd = Math.min(colStart + MAX_ROWS, groupEnd);
                for (int r = colStart; r < colEnd; r++)
                    colWidths[c] = Math.max(colWidths[c], tr.method_1727(playerNames.get(r)));
            }
            int xOffset = 0;
            int groupRows = Math.min(MAX_ROWS, groupSize);
            for (int c = 0; c < cols; c++) {
                int colStart = groupStart + c * MAX_ROWS;
                int colEnd = Math.min(colStart + MAX_ROWS, groupEnd);
                for (int r = colStart; r < colEnd; r++) {
                    int row = r - colStart;
                    context.method_51433(tr, playerNames.get(r), xOffset, yOffset + row * LINE_HEIGHT, PLAYER_COLOR, true);
                }
                // The next column starts after the widest name in this one plus COL_GAP; widths 40
                // and 55 put the second column at x 46 and the third at 107.
                xOffset += colWidths[c] + COL_GAP;
            }
            // Groups stack downward, each as tall as its own row count.
            yOffset += groupRows * LINE_HEIGHT;
        }

        context.method_51448().popMatrix();
    }

    /**
     * Keeps the padded box on screen. With screen width 300, cachedWidth 100 and scale 2, minX is
     * 8 and maxX is 300 - 208 = 92. If the panel is wider or taller than the screen, max collapses
     * to min and the panel pins to the top or left.
     */
    private void clampPosition(int screenWidth, int screenHeight) {
        float scale = data.playerHudScale;
        int minX = (int)(PADDING * scale);
        int minY = (int)(PADDING * scale);
        int maxX = (int)(screenWidth - (cachedWidth + PADDING) * scale);
        int maxY = (int)(screenHeight - (cachedHeight + PADDING) * scale);
        if (maxX < minX) maxX = minX;
        if (maxY < minY) maxY = minY;
        data.playerHudX = Math.max(minX, Math.min(data.playerHudX, maxX));
        data.playerHudY = Math.max(minY, Math.min(data.playerHudY, maxY));
    }

    /**
     * Computes a new scale from the cursor's distance to the anchor divided by the padded size:
     * cachedWidth 100 gives totalW 108, so dragging the right edge 216 pixels past the anchor
     * gives scaleX 2.0. A corner grab averages the horizontal and vertical estimates. After
     * clamping to MIN_SCALE..MAX_SCALE the origin is recomputed so the anchored edge stays fixed:
     * for a left or top grab it sits (size + PADDING) * scale before the anchor, otherwise PADDING
     * * scale after it.
     */
    private void handleResize(double mouseX, double mouseY) {
        float totalW = cachedWidth + 2 * PADDING;
        float totalH = cachedHeight + 2 * PADDING;
        float scaleX = data.playerHudScale, scaleY = data.playerHudScale;
        boolean haveX = false, haveY = false;
        if (resizeRight) {
            scaleX = (float)(mouseX - resizeAnchorX) / totalW;
            haveX = true;
        } else if (resizeLeft) {
            scaleX = (float)(resizeAnchorX - mouseX) / totalW;
            haveX = true;
        }
        if (resizeBottom) {
            scaleY = (float)(mouseY - resizeAnchorY) / totalH;
            haveY = true;
        } else if (resizeTop) {
            scaleY = (float)(resizeAnchorY - mouseY) / totalH;
            haveY = true;
        }
        float newScale;
        if (haveX && haveY) newScale = (scaleX + scaleY) / 2;
        else if (haveX) newScale = scaleX;
        else newScale = scaleY;
        newScale = Math.max(MIN_SCALE, Math.min(newScale, MAX_SCALE));
        data.playerHudScale = newScale;
        if (resizeLeft) data.playerHudX = (int)(resizeAnchorX - (cachedWidth + PADDING) * newScale);
        else if (resizeRight) data.playerHudX = (int)(resizeAnchorX + PADDING * newScale);
        if (resizeTop) data.playerHudY = (int)(resizeAnchorY - (cachedHeight + PADDING) * newScale);
        else if (resizeBottom) data.playerHudY = (int)(resizeAnchorY + PADDING * newScale);
    }

    /**
     * Handles only button 0 and only while the HUD is shown. Returns true when the click starts a
     * resize or a drag. Bounds come from the size cached by the last render.
     */
    public boolean onMouseClick(double mouseX, double mouseY, int button) {
        if (button != 0 || !data.showPlayerHud) return false;
        float scale = data.playerHudScale;
        float left = data.playerHudX - PADDING * scale;
        float right = data.playerHudX + (cachedWidth + PADDING) * scale;
        float top = data.playerHudY - PADDING * scale;
        float bottom = data.playerHudY + (cachedHeight + PADDING) * scale;

        // Clicks more than GRAB_ZONE pixels outside the padded box are ignored.
        if (mouseX < left - GRAB_ZONE || mouseX > right + GRAB_ZONE ||
                mouseY < top - GRAB_ZONE || mouseY > bottom + GRAB_ZONE) return false;

        // A click within GRAB_ZONE of an edge, inside or outside the box, starts a resize rather
        // than a drag.
        boolean nearLeft = Math.abs(mouseX - left) <= GRAB_ZONE;
        boolean nearRight = Math.abs(mouseX - right) <= GRAB_ZONE;
        boolean nearTop = Math.abs(mouseY - top) <= GRAB_ZONE;
        boolean nearBottom = Math.abs(mouseY - bottom) <= GRAB_ZONE;

        if (nearLeft || nearRight || nearTop || nearBottom) {
            resizing = true;
            resizeLeft = nearLeft && !nearRight;
            resizeRight = nearRight && !nearLeft;
            resizeTop = nearTop && !nearBottom;
            resizeBottom = nearBottom && !nearTop;
            // When the box is narrow enough that both opposite edges are in reach, the right or
            // bottom edge wins.
            if (nearLeft && nearRight) { resizeRight = true; resizeLeft = false; }
            if (nearTop && nearBottom) { resizeBottom = true; resizeTop = false; }
            // The anchor is the edge opposite the one being dragged
            resizeAnchorX = (resizeLeft && !resizeRight) ? right : left;
            // A purely horizontal grab still sets resizeAnchorY to top, but handleResize ignores
            // it because no vertical flag is set.
            resizeAnchorY = (resizeTop && !resizeBottom) ? bottom : top;
            return true;
        }

        // Inside the padded box and away from every edge, the click starts a drag.
        if (mouseX >= left && mouseX <= right && mouseY >= top && mouseY <= bottom) {
            dragging = true;
            dragOffsetX = mouseX - data.playerHudX;
            dragOffsetY = mouseY - data.playerHudY;
            return true;
        }
        return false;
    }

    /**
     * A button-0 release ends any drag or resize and returns true; otherwise returns false.
     */
    public boolean onMouseRelease(double mouseX, double mouseY, int button) {
        if (button == 0 && (dragging || resizing)) {
            stopInteraction();
            return true;
        }
        return false;
    }

    /**
     * Clears every interaction flag and persists the new position and scale; called on release and
     * when render finds the class_408 screen closed.
     */
    private void stopInteraction() {
        dragging = false;
        resizing = false;
        resizeLeft = resizeRight = resizeTop = resizeBottom = false;
        data.save();
    }
}
