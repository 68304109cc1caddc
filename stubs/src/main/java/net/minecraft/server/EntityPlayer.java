/* Stand-in for the Minecraft server's player entity, written for the Hugs plugin's stand-in server; not Minecraft's code. */
package net.minecraft.server;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(String name) {
        this.playerConnection = new PlayerConnection(name);
    }
}
