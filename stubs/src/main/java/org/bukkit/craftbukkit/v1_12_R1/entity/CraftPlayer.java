/* Stand-in for the v1_12_R1 CraftBukkit player, a shell over the stand-in's shared one; not CraftBukkit. */
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;

import org.bukkit.Location;

public class CraftPlayer extends org.bukkit.craftbukkit.entity.CraftPlayer {
    public CraftPlayer(String name, UUID id, boolean op, Location location) {
        super(name, id, op, location);
    }
}
