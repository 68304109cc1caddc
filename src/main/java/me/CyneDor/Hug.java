/*
 * Bukkit plugin command that lets a player holding hugs.hug run /hug <name> to message, title and
 * play a sound for a matching online player and to broadcast the hug to everyone. On enable it
 * writes a Hugs-Given default into the config and registers the permission.
 */
package me.CyneDor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Hug extends JavaPlugin{

	public Permission playerPermission = new Permission("hugs.hug");

	@Override
	public void onEnable() {
		getLogger().info("Hugs Plugin Enabled");

		getConfig().addDefault("Hugs-Given", 0);
		getConfig().options().copyDefaults(true);
		saveConfig();

		PluginManager pm = getServer().getPluginManager();
		// Registration is skipped when a permission of this name already exists, for example after
		// a reload.
		if(pm.getPermission("hugs.hug") != null){
			return;
		}
		getServer().getPluginManager().addPermission(playerPermission);
	}

	public void onDisable() {
		getLogger().info("Hugs Plugin Disabled");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Non-player senders such as the console fall through to the final return true, so they
		// get no reply.
		if(cmd.getName().equalsIgnoreCase("Hug") && sender instanceof Player) {
			Player player = (Player) sender;
			if(player.hasPermission("hugs.hug")) {
				// Only exactly one argument hugs; zero or two or more arguments print the usage
				// line.
				switch(args.length){ 
				case 1:
					boolean playerFound = false;
					for(Player receiver : Bukkit.getServer().getOnlinePlayers()) {
						// Names match case-insensitively, so "steve" hugs "Steve", and the first
						// match returns at once.
						if(receiver.getName().equalsIgnoreCase(args[0])) {
							receiver.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "You Have Been Hugged By " + ChatColor.GRAY + ChatColor.BOLD + player.getName() + "!");
							player.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "You Have Hugged " + ChatColor.GRAY + ChatColor.BOLD + receiver.getName() + "!");
							Bukkit.getServer().broadcastMessage("[Hugs]" + player.getName() + ChatColor.RED + ChatColor.BOLD + " Has Hugged " + ChatColor.GRAY + ChatColor.BOLD + receiver.getName() + "!");
							receiver.sendTitle("" + ChatColor.GRAY + player.getName(), ChatColor.RED + " Has Hugged You!");
							// The sound is placed at the hugged player's location, with volume 2
							// and pitch 1.
							receiver.playSound(receiver.getLocation(), Sound.ENTITY_CAT_PURREOW, 2, 1); 
							playerFound = true;
							return true;
						} else if (playerFound) {
							return true;
						}
					}
					// Reached only when no online player's name matched args[0].
					player.sendMessage("" + ChatColor.GOLD + ChatColor.BOLD + args[0] + " doesn't want to be hugged!");
					return true;
				default:
					player.sendMessage("" + ChatColor.AQUA + ChatColor.BOLD + "Proper Usage:" + ChatColor.DARK_AQUA + " /hug <player>");
					return true;
				}
			} else {
				player.sendMessage(ChatColor.RED + "You do not have the required permissions to use this command! Silly Goose.");
			}
		}
		return true;
	}
}
