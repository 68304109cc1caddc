/* Stand-in for Bukkit's Particle, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit;

public enum Particle {
    HEART
}
