// Stand-in for Minecraft 1.21.11's HandledScreen (class_465): a screen over a screen handler; draws each slot's
// stack through method_2385, and closes on the inventory key.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176, field_2779 = 166;
    protected int field_2776, field_2800;
    protected final T field_2797;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    public T method_17577() { return field_2797; }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The game also draws the background, the slot highlight, the carried stack and tooltips;
        // this stub draws only the children and each slot's stack.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().pushMatrix();
        context.method_51448().translate(field_2776, field_2800);
        for (class_1735 slot : field_2797.field_7761) method_2385(context, slot, mouseX, mouseY);
        context.method_51448().popMatrix();
    }

    protected void method_2385(class_332 context, class_1735 slot, int mouseX, int mouseY) {
        class_1799 stack = slot.method_7677();
        if (!stack.method_7960()) {
            context.method_51428(stack, slot.field_7873, slot.field_7872, slot.field_7873 + slot.field_7872 * field_2792);
        }
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (super.method_25404(input)) return true;
        if (field_22787.field_1690.field_1822.method_1417(input)) {
            method_25419();
            return true;
        }
        return false;
    }
}
