// Stand-in for Minecraft 1.21.11's ButtonWidget (class_4185): a labelled button that runs its action when clicked.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    @Override
    public void method_25348(class_11909 click, boolean doubled) { onPress.method_25306(this); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // This stub fills a flat grey box and draws the label left-aligned, unlike Minecraft,
        // which draws the button's textured background and centers its label.
        context.method_25294(x, y, x + width, y + height, 0xFF555555);
        context.method_51433(class_310.method_1551().field_1772, method_25369().getString(), x + 4, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    public interface class_4241 {
        void method_25306(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress); }
    }
}
