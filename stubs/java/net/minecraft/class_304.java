// Stand-in for Minecraft 1.21.11's KeyBinding (class_304): a bound key that counts its presses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_11900 category;
    private class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.boundKey = type.method_1447(code);
        this.category = category;
        ALL.add(this);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /**
     * Compares the key code only, while the game falls back to the scancode for an unknown key.
     */
    public boolean method_1417(class_11908 input) { return input.key() == boundKey.method_1444(); }

    public String getTranslationKey() { return translationKey; }

    public class_11900 getCategory() { return category; }

    /** Host's part: binding a key in the Controls screen. */
    public void setBoundKey(class_3675.class_306 key) { boundKey = key; }

    /** Host's part: a key press, counted by every binding on that key. */
    public static void onKeyPressed(class_3675.class_306 key) {
        for (class_304 binding : ALL) {
            if (binding.boundKey.equals(key)) binding.timesPressed++;
        }
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
