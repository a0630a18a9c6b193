// Stand-in for Minecraft 1.21.11's PlayerEntity (class_1657): a profile, an inventory and its screen handler.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);

    public class_1657(GameProfile profile) { this.profile = profile; }

    public GameProfile method_7334() { return profile; }

    public class_1661 method_31548() { return inventory; }
}
