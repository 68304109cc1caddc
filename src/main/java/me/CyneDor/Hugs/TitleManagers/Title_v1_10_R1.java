/*
 * Shows a title or subtitle to one player through the v1_10_R1 server's own packets. Each call
 * sends two packets on the player's connection: first a TIMES packet with the fade and stay
 * values, then the text packet. The casts and imports tie the class to that CraftBukkit package,
 * so it runs only on that server revision.
 */
package me.CyneDor.Hugs.TitleManagers;

import me.CyneDor.Hugs.Utils.Utils;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Title_v1_10_R1 implements Title_Manager {
	
	@Override
	public void sendTitle(Player p, String titleMsg, int fadeIn, int stayTime, int fadeOut) {
		// The TIMES action carries only timings, so its text component is null.
		PacketPlayOutTitle time = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TIMES, null, fadeIn, stayTime, fadeOut);
		// The message passes through Utils.formatJSON and then ChatSerializer.a to become the chat
		// component the packet needs.
		PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a(Utils.formatJSON(titleMsg)));
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(time);
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(title);
	}

	@Override
	public void sendSubtitle(Player p, String subtitleMsg, int fadeIn, int stayTime, int fadeOut) {
		// The timings go out first so the client already has them when the subtitle text arrives.
		PacketPlayOutTitle time = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TIMES, null, fadeIn, stayTime, fadeOut);
		PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a(Utils.formatJSON(subtitleMsg)));
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(time);
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(subtitle);
	}

}
