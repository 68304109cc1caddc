/* Stand-in for Bukkit's Material, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit;

public enum Material {
    COOKIE
}
