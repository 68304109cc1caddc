/* Stand-in for Bukkit's World, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit;

public class World {
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[world] sound " + sound + " at " + location + ", volume " + volume + ", pitch " + pitch);
    }
}
