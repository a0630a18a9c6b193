// Stand-in for Minecraft 1.21.11's MutableText (class_5250): a literal, its formatting and its appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
    public final String literal;
    public final List<class_124> formatting = new ArrayList<>();
    public final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal) { this.literal = literal; }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal);
        for (class_2561 sibling : siblings) text.append(sibling.getString());
        return text.toString();
    }

    /**
     * Here this gives the plain text, unlike Minecraft, whose toString shows the text's structure
     * and style rather than only its string.
     */
    @Override
    public String toString() { return getString(); }
}
