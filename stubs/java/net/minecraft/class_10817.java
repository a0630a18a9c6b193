// Stand-in for Minecraft 1.21.11's BakedGeometry (class_10817): the quads of a baked model.
package net.minecraft;

import java.util.List;

public final class class_10817 {
    private final List<class_777> quads;

    public class_10817(List<class_777> quads) {
        this.quads = List.copyOf(quads);
    }

    public List<class_777> method_68048() { return quads; }
}
