// Stand-in for Minecraft 1.21.11's ArmorStandEntityRenderer (class_877): an armor stand's label shows when it has a custom name.
package net.minecraft;

public class class_877 {
    public boolean method_3878(class_1531 entity, double squaredDistance) { return entity.method_5797() != null; }
}
