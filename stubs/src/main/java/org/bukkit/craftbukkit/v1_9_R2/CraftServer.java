/* Stand-in for the v1_9_R2 CraftBukkit server, a shell over the stand-in server; not CraftBukkit. */
package org.bukkit.craftbukkit.v1_9_R2;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {
}
