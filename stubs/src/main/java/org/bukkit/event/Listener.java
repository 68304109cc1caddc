/* Stand-in for Bukkit's Listener, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.event;

public interface Listener {
}
