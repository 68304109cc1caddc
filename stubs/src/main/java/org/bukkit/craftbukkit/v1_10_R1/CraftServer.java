/* Stand-in for the v1_10_R1 CraftBukkit server, a shell over the stand-in server; not CraftBukkit. */
package org.bukkit.craftbukkit.v1_10_R1;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {
}
