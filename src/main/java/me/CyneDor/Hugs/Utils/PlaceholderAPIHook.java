/*
 * Serves PlaceholderAPI placeholders under the hugs identifier by reading counters from the
 * plugin's data configuration. onPlaceholderRequest maps the text after the prefix to a value, for
 * example %hugs_total% to total_hugs_given.
 */
package me.CyneDor.Hugs.Utils;

import me.CyneDor.Hugs.HugPlugin;
import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

public class PlaceholderAPIHook extends EZPlaceholderHook {

    private final HugPlugin plugin;

    public PlaceholderAPIHook(HugPlugin plugin) {
        super(plugin, "hugs");
        this.plugin = plugin;
    }

    @Override
    public String onPlaceholderRequest(Player player, String ident) {
        // total is checked before the null test because it needs no player; a missing key reads as
        // 0 from getInt.
        if (ident.equals("total")) {
        	// Creating a placeholder the places the total amount of hugs given on the server
        	return String.valueOf(plugin.getData().getInt("total_hugs_given"));
        } 
        if (player == null) {
        	return "";
        } 
        // We can safely use player from here on.
        if (ident.equals("player_total_given")) {
        	// Creating a placeholder that sets the placeholder to the player's hugs given.
            return String.valueOf(plugin.getData().getInt("player_data." + player.getUniqueId().toString() + ".hugs_given"));
        } 
        
        // Per-player keys are built from the UUID, for example player_data.<uuid>.hugs_received,
        // so a player's counts stay under one key even if their name changes.
        if (ident.equals("player_total_received")) {
        	// Creating a placeholder that sets the placeholder to the player's hugs received
            return String.valueOf(plugin.getData().getInt("player_data." + player.getUniqueId().toString() + ".hugs_received"));
        }
        
        /*
       	Typically the templates of a placeholder is %hugs_(name of placeholder)%
         */
        
        // Placeholder request was invalid
        return null;
    }

}
