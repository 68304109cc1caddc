/*
 * Declares the two calls for showing a player a title or a subtitle with fade timings.
 */
package me.CyneDor.Hugs.TitleManagers;

import org.bukkit.entity.Player;

public interface Title_Manager {
	
	void sendTitle(Player p, String titleMsg, int fadeIn, int stayTime, int fadeOut);
	void sendSubtitle(Player p, String subtitleMsg, int fadeIn, int stayTime, int fadeOut);
	
}
