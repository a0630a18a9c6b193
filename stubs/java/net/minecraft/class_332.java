// Stand-in for Minecraft 1.21.11's DrawContext (class_332): records what is drawn, each as a screen rectangle
// (its corners put through the matrix stack) so a test or the example can read it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    public record Drawn(String kind, String text, int x1, int y1, int x2, int y2, int color) {}

    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { record("fill", null, x1, y1, x2, y2, color); }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        int end = x + textRenderer.method_1727(text);
        record("text", text, x, y, end, y + 9, color);
        return end;
    }

    public void method_51427(class_1799 stack, int x, int y) { method_51428(stack, x, y, 0); }

    public void method_51428(class_1799 stack, int x, int y, int seed) {
        record("item", String.valueOf(stack.method_7909()), x, y, x + 16, y + 16, 0);
    }

    private void record(String kind, String text, int x1, int y1, int x2, int y2, int color) {
        Vector2f from = matrices.transformPosition(x1, y1, new Vector2f());
        Vector2f to = matrices.transformPosition(x2, y2, new Vector2f());
        drawn.add(new Drawn(kind, text, Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), color));
    }
}
