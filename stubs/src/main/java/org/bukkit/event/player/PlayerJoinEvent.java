/* Stand-in for Bukkit's PlayerJoinEvent, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent {
    private final Player player;

    public PlayerJoinEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
