// Stand-in for Minecraft 1.21.11's InputUtil (class_3675): keys by GLFW code.
package net.minecraft;

public final class class_3675 {
    public static final class_306 field_16237 = new class_306(-1);

    public record class_306(int code) {
        public int method_1444() { return code; }
    }

    public enum class_307 {
        field_1668;

        public class_306 method_1447(int code) { return new class_306(code); }
    }
}
