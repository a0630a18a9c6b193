// Stand-in for Minecraft 1.21.11's ClientPlayNetworkHandler (class_634): the connection's listed players.
package net.minecraft;

import java.util.Collection;

public class class_634 {
    private final Collection<class_640> listedPlayers;

    public class_634(Collection<class_640> listedPlayers) { this.listedPlayers = listedPlayers; }

    public Collection<class_640> method_45732() { return listedPlayers; }
}
