/* Stand-in for Bukkit's Player, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Unlike Bukkit's Player, which also extends HumanEntity and other interfaces, this stub extends
 * only CommandSender and OfflinePlayer.
 */
public interface Player extends CommandSender, OfflinePlayer {
    boolean isOp();

    Location getLocation();

    World getWorld();

    PlayerInventory getInventory();

    void setHealth(double health);

    void setFoodLevel(int foodLevel);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendTitle(String title, String subtitle);

    void resetTitle();
}
