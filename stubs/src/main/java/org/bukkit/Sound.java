/* Stand-in for Bukkit's Sound, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit;

public enum Sound {
    ENTITY_CAT_PURR, ENTITY_CAT_PURREOW
}
