// Stand-in for Minecraft 1.21.11's ItemModelManager (class_10442): fills an item render state with the item's vanilla model.
package net.minecraft;

public class class_10442 {

    public class_10442() {
    }

    /** The stand-in knows no vanilla models: the item's layer keeps the identity transform and no quads. */
    public void method_65596(class_10444 renderState, class_1799 stack, class_811 displayContext, class_1937 world,
            class_11566 heldItemContext, int seed) {
        renderState.method_65604();
        if (stack.method_7960()) return;
        renderState.method_70946(class_7923.field_41178.method_10221(stack.method_7909()));
        renderState.method_65601();
    }
}
