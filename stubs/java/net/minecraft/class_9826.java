// Stand-in for Minecraft 1.21.11's ErrorCollectingSpriteGetter (class_9826): gives a baking model its sprites.
package net.minecraft;

public interface class_9826 {
    class_1058 method_65739(class_4730 id, class_10813 model);

    class_1058 method_65740(String name, class_10813 model);
}
