/* Stand-in for the v1_9_R2 server's title packet, a shell over the stand-in's shared one; not Minecraft's code. */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutTitle extends net.minecraft.server.PacketPlayOutTitle {
    public PacketPlayOutTitle(EnumTitleAction action, net.minecraft.server.IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        super(action, text, fadeIn, stay, fadeOut);
    }

    public PacketPlayOutTitle(EnumTitleAction action, net.minecraft.server.IChatBaseComponent text) {
        super(action, text);
    }
}
