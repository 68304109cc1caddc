/* Stand-in for Bukkit's EventPriority, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.event;

/** Handlers run in this order, the first one first. */
public enum EventPriority {
    NORMAL, MONITOR
}
