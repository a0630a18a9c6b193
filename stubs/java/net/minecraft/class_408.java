// Stand-in for Minecraft 1.21.11's ChatScreen (class_408): while it is open the mod's HUDs take the mouse.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String originalChatText) { super(class_2561.method_43470("Chat")); }
}
