// Stand-in for Minecraft 1.21.11's ClickableWidget (class_339): a box with a message that takes left clicks inside it.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_6379 {
    protected final int x, y, width, height;
    private class_2561 message;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 method_25369() { return message; }

    public void method_25355(class_2561 message) { this.message = message; }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mx = click.comp_4798(), my = click.comp_4799();
        // The game also needs the widget active and visible and plays a click sound; this stub
        // checks only the button and the bounds.
        if (click.method_74245() != 0 || mx < x || my < y || mx >= x + width || my >= y + height) return false;
        method_25348(click, doubled);
        return true;
    }

    public void method_25348(class_11909 click, boolean doubled) {}

    @Override public void method_25365(boolean focused) { this.focused = focused; }

    @Override public boolean method_25370() { return focused; }
}
