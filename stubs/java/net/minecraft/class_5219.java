// Stand-in for Minecraft 1.21.11's SaveProperties (class_5219): the level's name.
package net.minecraft;

public class class_5219 {
    private final String levelName;

    public class_5219(String levelName) { this.levelName = levelName; }

    public String method_150() { return levelName; }
}
