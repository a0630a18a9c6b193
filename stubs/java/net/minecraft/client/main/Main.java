// Stand-in for Minecraft's client main, and the README's example: starts the game (and so the mod), joins the server
// named by the first argument (default localhost), hands each line of standard input to the mod as a game message,
// draws one frame and prints the text the HUDs drew with its position, then leaves the server.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class Main {
    public static void main(String[] args) throws Exception {
        class_310 client = new class_310(FabricLoader.getInstance().getGameDir().toFile());
        client.joinServer(args.length > 0 ? args[0] : "localhost", "Player");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until standard input closes and only then draws one frame, unlike the real
        // client's continuous render loop.
        for (String line; (line = in.readLine()) != null; ) client.receiveGameMessage(line);

        for (class_332.Drawn drawn : client.renderFrame().drawn) {
            if (drawn.kind().equals("text")) System.out.printf("%4d,%4d  %s%n", drawn.x1(), drawn.y1(), drawn.text());
        }
        client.disconnect();
        System.out.println("Saved under " + FabricLoader.getInstance().getConfigDir().resolve("cosmicsky"));
    }
}
