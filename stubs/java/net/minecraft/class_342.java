// Stand-in for Minecraft 1.21.11's TextFieldWidget (class_342): keeps its text (up to its max length), tells its
// listener of each change, and takes focus when clicked.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private boolean drawsBackground = true;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    public void method_1852(String text) {
        // This stub applies no text predicate and moves no cursor, unlike the game, which drops
        // text its predicate rejects.
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public String method_1882() { return text; }

    public void method_1858(boolean drawsBackground) { this.drawsBackground = drawsBackground; }

    public void method_1863(Consumer<String> changedListener) { this.changedListener = changedListener; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The game draws a textured border, cursor and selection; this stub draws only a black
        // fill and the text.
        if (drawsBackground) context.method_25294(x, y, x + width, y + height, 0xFF000000);
        String shown = text.isEmpty() && placeholder != null ? placeholder.getString() : text;
        context.method_51433(textRenderer, shown, x + 4, y + (height - 8) / 2, text.isEmpty() ? 0xFF707070 : 0xFFE0E0E0, true);
    }
}
