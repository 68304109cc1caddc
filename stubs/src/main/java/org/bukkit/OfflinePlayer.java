/* Stand-in for Bukkit's OfflinePlayer, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();
}
