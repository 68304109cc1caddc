/* Stand-in for the Minecraft server's player connection, written for the Hugs plugin's stand-in server; not Minecraft's code. */
package net.minecraft.server;

/** Shows the player each packet it is sent, printed as "[<name>] * <what>". */
public class PlayerConnection {
    private final String name;

    public PlayerConnection(String name) {
        this.name = name;
    }

    public void sendPacket(PacketPlayOutTitle packet) {
        System.out.println("[" + name + "] * " + packet.shown());
    }
}
