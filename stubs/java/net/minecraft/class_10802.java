// Stand-in for Minecraft 1.21.11's UnbakedGeometry (class_10802): a model's elements, and their baking into quads.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public record class_10802(List<class_785> comp_3753) {

    public static class_10817 method_67934(List<class_785> elements, class_10419 textures, class_7775 baker,
            class_3665 settings, class_10813 modelName) {
        class_9826 sprites = baker.method_65732();
        class_7775.class_12356 interner = baker.method_76674();
        List<class_777> quads = new ArrayList<>();
        for (class_785 element : elements) {
            for (Map.Entry<class_2350, class_783> entry : element.faces().entrySet()) {
                class_783 face = entry.getValue();
                class_4730 spriteId = textures.get(face.textureId());
                class_1058 sprite = spriteId != null
                        ? sprites.method_65739(spriteId, modelName)
                        : sprites.method_65740(face.textureId(), modelName);
                quads.add(class_796.method_3468(interner, element.from(), element.to(), face, sprite, entry.getKey(),
                        settings, element.rotation(), element.shade(), 0));
            }
        }
        // All quads go into one list, while the game files each face that has a cull direction
        // under that direction.
        return new class_10817(quads);
    }
}
