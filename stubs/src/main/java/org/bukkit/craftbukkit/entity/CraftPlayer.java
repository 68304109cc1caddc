/* Stand-in for CraftBukkit's player, written for the Hugs plugin's stand-in server; not CraftBukkit. Each thing the player is shown is printed as "[<name>] <what>". */
package org.bukkit.craftbukkit.entity;

import java.util.UUID;

import net.minecraft.server.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class CraftPlayer implements Player {
    private static final World WORLD = new World();

    private final String name;
    private final UUID id;
    private final boolean op;
    private final Location location;
    private final EntityPlayer handle;
    private final PlayerInventory inventory;
    private double health = 20;
    private int foodLevel = 20;

    public CraftPlayer(String name, UUID id, boolean op, Location location) {
        this.name = name;
        this.id = id;
        this.op = op;
        this.location = location;
        this.handle = new EntityPlayer(name);
        this.inventory = new PlayerInventory(name);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /** Operators hold every permission, other players those that plugin.yml gives everyone. */
    @Override
    public boolean hasPermission(String name) {
        // An operator passes every check, even for a permission whose plugin.yml default is false,
        // which Bukkit denies to ops. Grants from permission attachments are not consulted.
        Permission permission = Bukkit.getPluginManager().getPermission(name);
        return op || permission != null && permission.isEveryone();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return WORLD;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public void setHealth(double health) {
        // Any value is taken, where Bukkit throws IllegalArgumentException outside 0 to the
        // maximum health. Reaching 0 kills nobody here.
        sendMessage("* health set to " + health + " (was " + this.health + ")");
        this.health = health;
    }

    @Override
    public void setFoodLevel(int foodLevel) {
        sendMessage("* food level set to " + foodLevel + " (was " + this.foodLevel + ")");
        this.foodLevel = foodLevel;
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
        sendMessage("* sees " + count + " " + particle + " particles at " + location + ", spread " + offsetX + ", " + offsetY + ", " + offsetZ);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("* hears " + sound + " from " + location + ", volume " + volume + ", pitch " + pitch);
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        sendMessage("* title: " + title);
        sendMessage("* subtitle: " + subtitle);
    }

    @Override
    public void resetTitle() {
        sendMessage("* title cleared");
    }
}
