// Stand-in for Minecraft 1.21.11's LivingEntityRenderer (class_922): a living entity's label shows when it has a custom name.
package net.minecraft;

public class class_922 {
    public boolean method_4055(class_1309 entity, double squaredDistance) { return entity.method_5797() != null; }
}
