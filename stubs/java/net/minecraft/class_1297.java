// Stand-in for Minecraft 1.21.11's Entity (class_1297): only its custom name matters here.
package net.minecraft;

public class class_1297 {
    private class_2561 customName;

    public class_2561 method_5797() { return customName; }

    public void method_5665(class_2561 name) { customName = name; }
}
