/*
 * Sends a title or subtitle to a player through the v1_9_R2 packet classes. Each method creates a
 * TIMES packet and a text packet, then writes them to the player's connection with the timings
 * first. The text is converted with Utils.formatJSON and then ChatSerializer.a. The imports and
 * cast bind it to the matching CraftBukkit package.
 */
package me.CyneDor.Hugs.TitleManagers;

import me.CyneDor.Hugs.Utils.Utils;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Title_v1_9_R2 implements Title_Manager {

	@Override
	public void sendTitle(Player p, String titleMsg, int fadeIn, int stayTime, int fadeOut) {
		// The TIMES packet has no text and only delivers fade-in, stay and fade-out.
		PacketPlayOutTitle time = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TIMES, null, fadeIn, stayTime, fadeOut);
		// ChatSerializer.a builds the chat component from the output of Utils.formatJSON.
		PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a(Utils.formatJSON(titleMsg)));
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(time);
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(title);
	}

	@Override
	public void sendSubtitle(Player p, String subtitleMsg, int fadeIn, int stayTime, int fadeOut) {
		PacketPlayOutTitle time = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TIMES, null, fadeIn, stayTime, fadeOut);
		// Same conversion path as the title, but with the SUBTITLE action.
		PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a(Utils.formatJSON(subtitleMsg)));
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(time);
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(subtitle);
	}

}
