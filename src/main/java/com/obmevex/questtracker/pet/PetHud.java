/*
 * Draws a scaled, semi-transparent panel listing each active effect from PetEffects, and lets the
 * user move or rescale it with the left mouse button. onMouseClick starts either a drag or an edge
 * resize. Each render call then follows the cursor while the current screen is a class_408, and it
 * ends the interaction as soon as any other screen is shown. After that, render re-measures the
 * content, caches its size and clamps the panel on screen. onMouseClick uses that cached size for
 * hit-testing, so clicks are tested against the size from the last frame. The position, scale and
 * visibility live in the shared QuestData, which is saved whenever an interaction ends.
 */
package com.obmevex.questtracker.pet;

import com.obmevex.questtracker.QuestData;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_9779;

/**
 * Draws the pet ability HUD overlay. Shows each active pet effect on its own
 * 3-row block: pet item + name (level), description, and countdown timer,
 * colored by time remaining. Supports dragging + proportional resize.
 */
public class PetHud {

    private final QuestData data;

    // Drag / resize state
    private boolean dragging = false;
    /**
     * The four edge flags below are only meaningful while resizing is true. At most one of each
     * pair is set.
     */
    private boolean resizing = false;
    private boolean resizeLeft = false, resizeRight = false;
    private boolean resizeTop = false, resizeBottom = false;
    private double dragOffsetX = 0, dragOffsetY = 0;
    /**
     * Screen position of the panel edge opposite the grabbed one. It stays fixed while
     * handleResize grows or shrinks the panel away from it.
     */
    private double resizeAnchorX = 0, resizeAnchorY = 0;

    // Cached content bounds
    private int cachedWidth = 120;
    /**
     * Unscaled content size, excluding padding, rewritten on each render that has effects to draw.
     * Until the first such render, these defaults are what hit-testing and resizing use.
     */
    private int cachedHeight = 34;

    private static final int PADDING = 4;
    private static final int BG_COLOR = 0x80000000;
    private static final int GRAB_ZONE = 5;
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 3.0f;

    private static final int ENTRY_HEIGHT = 34;
    private static final int ICON_SIZE = 16;
    private static final int TEXT_X = ICON_SIZE + 6;
    private static final int MIN_WIDTH = 90;
    private static final int MAX_DESC_WIDTH = 130;
    private static final int NAME_COLOR = 0xFFFFFFFF;
    private static final int DESC_COLOR = 0xFFCCCCCC;

    public PetHud(QuestData data) {
        this.data = data;
    }

    public void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;
        // Skips all drawing and drag updates while the client option field_1842 is set.
        if (client.field_1690.field_1842) return;
        if (!data.showPetHud) return;

        class_327 tr = client.field_1772;
        float scale = data.petHudScale;
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        long now = System.currentTimeMillis();
        List<PetEffects.ActiveEffect> effects = PetEffects.getActiveEffects();

        if (dragging || resizing) {
            if (!(client.field_1755 instanceof class_408)) {
                stopInteraction();
            } else {
                // Rescales the cursor from the units of method_1603/method_1604 to the
                // method_4486/method_4502 space, so the cursor matches data.petHudX/Y.
                double mouseX = client.field_1729.method_1603() * screenWidth / client.method_22683().method_4480();
                double mouseY = client.field_1729.method_1604() * screenHeight / client.method_22683().method_4507();
                if (dragging) {
                    data.petHudX = (int) (mouseX - dragOffsetX);
                    data.petHudY = (int) (mouseY - dragOffsetY);
                } else {
                    handleResize(mouseX, mouseY);
                }
            }
        }

        // The return comes after the drag update, so the position still changes while nothing is
        // listed. In that case, though, it is neither clamped nor drawn.
        if (effects.isEmpty()) return;

        // Size the panel to its widest entry so nothing clips
        int maxWidth = MIN_WIDTH;
        for (PetEffects.ActiveEffect effect : effects) {
            String nameLine = effect.petName + " [Lvl " + effect.level + "]";
            // Measures the same truncated text that is drawn below, so the panel width matches
            // what is actually rendered.
            String descLine = truncate(tr, PetEffects.getEffectDescription(effect.petName), MAX_DESC_WIDTH);
            String timeLine = formatTime(effect.endTime - now);
            int w = TEXT_X + Math.max(tr.method_1727(nameLine), Math.max(tr.method_1727(descLine), tr.method_1727(timeLine)));
            maxWidth = Math.max(maxWidth, w);
        }
        int totalHeight = effects.size() * ENTRY_HEIGHT;

        cachedWidth = maxWidth;
        cachedHeight = totalHeight;

        // Runs after the cache update so the bounds use this frame's size. For example,
        // screenWidth 320, cachedWidth 120 and scale 1.5 give an x range from 6 to 320 - 124*1.5 =
        // 134.
        clampPosition(screenWidth, screenHeight);

        context.method_51448().pushMatrix();
        // Translate comes before scale, so entry coordinates are scaled around (petHudX, petHudY).
        // The background's -PADDING corner therefore sits PADDING*scale up and to the left of that
        // point, which matches the bounds used in onMouseClick.
        context.method_51448().translate(data.petHudX, data.petHudY);
        context.method_51448().scale(scale, scale);

        context.method_25294(-PADDING, -PADDING,
                maxWidth + PADDING, totalHeight + PADDING, BG_COLOR);

        for (int i = 0; i < effects.size(); i++) {
            PetEffects.ActiveEffect effect = effects.get(i);
            int top = i * ENTRY_HEIGHT;

            // Pet item icon, vertically centered in the entry
            if (effect.petStack != null && !effect.petStack.method_7960()) {
                // (34 - 16) / 2 = 9, so the icon sits 9 units below the entry top.
                context.method_51427(effect.petStack, 2, top + (ENTRY_HEIGHT - ICON_SIZE) / 2);
            }

            // Row 1: name [Lvl N]
            String nameLine = effect.petName + " [Lvl " + effect.level + "]";
            // The three rows sit at offsets 2, 12 and 22 inside each 34-unit entry.
            context.method_51433(tr, nameLine, TEXT_X, top + 2, NAME_COLOR, true);

            // Row 2: effect description
            String descLine = truncate(tr, PetEffects.getEffectDescription(effect.petName), MAX_DESC_WIDTH);
            context.method_51433(tr, descLine, TEXT_X, top + 12, DESC_COLOR, true);

            // Row 3: countdown timer, colored by time remaining
            long remaining = effect.endTime - now;
            context.method_51433(tr, formatTime(remaining), TEXT_X, top + 22, getTimeColor(remaining), true);
        }

        context.method_51448().popMatrix();
    }

    /**
     * Removes one character at a time until the text plus "..." fits. It stops at one character,
     * so the result can still be wider than maxWidth when even that does not fit.
     */
    private static String truncate(class_327 tr, String text, int maxWidth) {
        if (tr.method_1727(text) <= maxWidth) return text;
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() > 1 && tr.method_1727(sb.toString() + "...") > maxWidth) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString() + "...";
    }

    /**
     * Integer division truncates toward zero. For example, 3,725,000 ms gives "1h 02m", 95,000 ms
     * gives "1m 35s" and 9,999 ms gives "9s".
     */
    private static String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        long minutes = seconds / 60;
        seconds %= 60;
        long hours = minutes / 60;
        minutes %= 60;

        if (hours > 0) {
            return String.format("%dh %02dm", hours, minutes);
        } else if (minutes > 0) {
            return String.format("%dm %02ds", minutes, seconds);
        } else {
            return String.format("%ds", seconds);
        }
    }

    /**
     * Under 30 s gives red, 30 s up to 2 min gives yellow, and anything longer gives green.
     */
    private static int getTimeColor(long remainingMs) {
        if (remainingMs < 30_000) return 0xFFFF5555;
        if (remainingMs < 120_000) return 0xFFFFFF55;
        return 0xFF55FF55;
    }

    private void clampPosition(int screenWidth, int screenHeight) {
        float scale = data.petHudScale;
        int minX = (int) (PADDING * scale);
        int minY = (int) (PADDING * scale);
        int maxX = (int) (screenWidth - (cachedWidth + PADDING) * scale);
        int maxY = (int) (screenHeight - (cachedHeight + PADDING) * scale);
        // When the scaled panel is larger than the screen, the maximum collapses to the minimum,
        // pinning the panel at the top-left.
        if (maxX < minX) maxX = minX;
        if (maxY < minY) maxY = minY;
        data.petHudX = Math.max(minX, Math.min(data.petHudX, maxX));
        data.petHudY = Math.max(minY, Math.min(data.petHudY, maxY));
    }

    private void handleResize(double mouseX, double mouseY) {
        // Scale is measured against the padded width and height, because the anchor is a padded
        // edge.
        float totalW = cachedWidth + PADDING * 2;
        float totalH = cachedHeight + PADDING * 2;

        float scaleX = data.petHudScale;
        float scaleY = data.petHudScale;
        boolean haveX = false, haveY = false;

        if (resizeRight) {
            // For example, with totalW 128, dragging the right edge to 192 px past the left anchor
            // gives a scale of 1.5. A cursor past the anchor gives a negative value, which the
            // clamp to MIN_SCALE below absorbs.
            scaleX = (float) (mouseX - resizeAnchorX) / totalW;
            haveX = true;
        } else if (resizeLeft) {
            scaleX = (float) (resizeAnchorX - mouseX) / totalW;
            haveX = true;
        }

        if (resizeBottom) {
            scaleY = (float) (mouseY - resizeAnchorY) / totalH;
            haveY = true;
        } else if (resizeTop) {
            scaleY = (float) (resizeAnchorY - mouseY) / totalH;
            haveY = true;
        }

        float newScale;
        // A corner grab averages both axes. A single-edge grab uses only its own axis, and the
        // other axis keeps the current scale only as an unused default.
        if (haveX && haveY) newScale = (scaleX + scaleY) / 2.0f;
        else if (haveX) newScale = scaleX;
        else newScale = scaleY;

        newScale = Math.max(MIN_SCALE, Math.min(newScale, MAX_SCALE));
        data.petHudScale = newScale;

        // Places petHudX so the padded edge lands back on the anchor. In the example above, a
        // right-edge resize puts petHudX at anchor + 4*1.5 = anchor + 6.
        if (resizeLeft) {
            data.petHudX = (int) (resizeAnchorX - (cachedWidth + PADDING) * newScale);
        } else if (resizeRight) {
            data.petHudX = (int) (resizeAnchorX + PADDING * newScale);
        }
        if (resizeTop) {
            data.petHudY = (int) (resizeAnchorY - (cachedHeight + PADDING) * newScale);
        } else if (resizeBottom) {
            data.petHudY = (int) (resizeAnchorY + PADDING * newScale);
        }
    }

    public boolean onMouseClick(double mouseX, double mouseY, int button) {
        if (button != 0 || !data.showPetHud) return false;
        if (PetEffects.getActiveEffects().isEmpty()) return false;

        float scale = data.petHudScale;
        // These bounds are the padded, scaled panel edges, the same ones the background fill
        // covers.
        float left = data.petHudX - PADDING * scale;
        float right = data.petHudX + (cachedWidth + PADDING) * scale;
        float top = data.petHudY - PADDING * scale;
        float bottom = data.petHudY + (cachedHeight + PADDING) * scale;

        if (mouseX < left - GRAB_ZONE || mouseX > right + GRAB_ZONE
                || mouseY < top - GRAB_ZONE || mouseY > bottom + GRAB_ZONE) return false;

        boolean nearLeft = Math.abs(mouseX - left) <= GRAB_ZONE;
        boolean nearRight = Math.abs(mouseX - right) <= GRAB_ZONE;
        boolean nearTop = Math.abs(mouseY - top) <= GRAB_ZONE;
        boolean nearBottom = Math.abs(mouseY - bottom) <= GRAB_ZONE;

        // Edge grabs are checked before the interior test, so a click within GRAB_ZONE of an edge
        // always resizes, even when it falls inside the panel.
        if (nearLeft || nearRight || nearTop || nearBottom) {
            resizing = true;
            resizeLeft = nearLeft && !nearRight;
            resizeRight = nearRight && !nearLeft;
            resizeTop = nearTop && !nearBottom;
            resizeBottom = nearBottom && !nearTop;

            // When the panel is narrower than the two grab zones, a click can be near both
            // opposite edges. The right edge (or bottom edge) then wins.
            if (nearLeft && nearRight) { resizeRight = true; resizeLeft = false; }
            if (nearTop && nearBottom) { resizeBottom = true; resizeTop = false; }

            // The anchor is the edge opposite the grabbed one. With no horizontal edge grabbed, it
            // defaults to left, and handleResize then leaves x unchanged.
            resizeAnchorX = resizeLeft ? right : left;
            resizeAnchorY = resizeTop ? bottom : top;
            return true;
        }

        if (mouseX >= left && mouseX <= right && mouseY >= top && mouseY <= bottom) {
            dragging = true;
            // Keeps the point under the cursor fixed relative to the panel origin while dragging.
            dragOffsetX = mouseX - data.petHudX;
            dragOffsetY = mouseY - data.petHudY;
            return true;
        }
        return false;
    }

    public boolean onMouseRelease(double mouseX, double mouseY, int button) {
        if (button == 0 && (dragging || resizing)) {
            stopInteraction();
            return true;
        }
        return false;
    }

    private void stopInteraction() {
        dragging = false;
        resizing = false;
        resizeLeft = resizeRight = resizeTop = resizeBottom = false;
        // Saves on every end of an interaction, including when render ends one because the screen
        // changed.
        data.save();
    }
}
