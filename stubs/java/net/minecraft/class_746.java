// Stand-in for Minecraft 1.21.11's ClientPlayerEntity (class_746): the player of this client.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_746(GameProfile profile) { super(profile); }
}
