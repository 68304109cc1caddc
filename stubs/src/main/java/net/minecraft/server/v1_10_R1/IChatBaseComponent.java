/* Stand-in for the v1_10_R1 server's chat component, a shell over the stand-in's shared one; not Minecraft's code. */
package net.minecraft.server.v1_10_R1;

public interface IChatBaseComponent extends net.minecraft.server.IChatBaseComponent {
}
