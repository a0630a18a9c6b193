// Stand-in for Minecraft 1.21.11's LoreComponent (class_9290): the lines of an item's lore.
package net.minecraft;

import java.util.List;

public record class_9290(List<class_2561> comp_2400) {
}
