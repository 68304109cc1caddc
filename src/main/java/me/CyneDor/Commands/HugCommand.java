/*
 * Runs the /hug command: a sender still on cooldown is stopped first, then the sender must be a
 * player with hugs.hug who names exactly one online target. The hug itself is handed to the
 * plugin's giveHug, and after it a cooldown starts for players who are not op. Cooldown start
 * times live in playersOnCooldown, keyed by sender name. They are written only after a hug
 * succeeds and read at the top of every call. Entries are never removed, only outlasted. All
 * player-facing text except the usage banner comes from the plugin config, with & color codes
 * translated.
 */
package me.CyneDor.Commands;

import java.util.HashMap;

import me.CyneDor.HugPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HugCommand implements CommandExecutor {

	/**
	 * Stores players on cooldown with their player name as a String and System.currentTimeMillis as a long
	 */
	public HashMap<String, Long> playersOnCooldown = new HashMap<String, Long>();

	/**
	 * Gives access to the config, the giveHug action and the logger; it is set once in the
	 * constructor and never replaced.
	 */
	private final HugPlugin plugin;

	public HugCommand(HugPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * The cooldown check runs before the sender-type and permission checks, so any sender name
	 * with a live entry is turned away before anything else is looked at.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		//Grab the cooldown time in seconds from the config
		int cooldownTime = plugin.getConfig().getInt("settings.cooldown");
		
		//If the sender is on cooldown...
		if (playersOnCooldown.containsKey(sender.getName())) {
			//First we take the time it was on system's cooldown list in order to get the difference.
			//We then divide it by 1000 in order to convert it to seconds from milliseconds.
			//We find the seconds left for the user on cooldown by adding the cooldown time and subtracting the current system time in seconds
			long secondsLeft = ((playersOnCooldown.get(sender.getName()) / 1000) + cooldownTime) - (System.currentTimeMillis() / 1000);

			//If they still have seconds left...
			if (secondsLeft > 0) {
				//Tell them message based off of seconds left. Replace placeholder {X} with seconds left converted over to a String
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.cooldown_message").replace("{X}", secondsLeft + "")));
				// Both times are cut to whole seconds before subtracting. For example, a stored
				// 10,500 ms gives 10, and adding a cooldown of 30 gives 40; a current 25,900 ms
				// gives 25, so 15 seconds are reported. Once the result is 0 or below, the old
				// entry is ignored and the command goes on.
				return true;
			}
		}

		//If the sender who used the command is not a player...
		if (!(sender instanceof Player)) {
			// Console and command-block senders stop here; they never get a cooldown entry,
			// because entries are only added for players further down.
			sender.sendMessage(ChatColor.RED + "You are not a player!");
			return true;
		}

		Player player = (Player) sender;

		//If the command used is /hug...
		if (cmd.getName().equalsIgnoreCase("Hug")) {
			//If the player does not have permission to use the command...
			if (!player.hasPermission("hugs.hug")) {
				//Tell them they cannot use the Command and replace placeholder with hugs.hug
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.no_permission").replace("%permission%", "hugs.hug")));
				// A denied player is told which permission is missing and no cooldown is started.
				return true;
			}

			//Grab the arguments length and store it under the integer 'length'
			int length = args.length;

			//If the user used /Hug without any following arguments...
			if (length == 0) {
				//Defines the command usage
				player.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "----------" + ChatColor.DARK_GRAY + "{ " + ChatColor.AQUA + "" + ChatColor.BOLD + "Hugs" + ChatColor.DARK_GRAY + " }" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "----------");
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "Proper Usage:" + ChatColor.DARK_AQUA + " /hug <player>");
				return true;

				//If the player typed too many arguments...
			} else if (length > 1) {
				//Tell them proper usage according to the config
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.proper_usage")));
				// Two or more names are rejected, so only a single argument reaches the player
				// lookup below.
				return true;

				//If player typed /hug with only one following argument...
			} else if (length == 1) {
				//Grab the player specified in /hug <player>
				Player receiver = Bukkit.getPlayerExact(args[0]);

				//If the player could be found by the server...
				if (receiver != null) {
					//Send the method to grab the hug animation and send the messages
					plugin.giveHug(player, receiver);

					//If the player who gave the hug is not OP...
					if (!player.isOp()) {
						//Add player and current System.currentTimeMillis time to hash map
						playersOnCooldown.put(player.getName(), System.currentTimeMillis());

						//If debug mode is enabled inside of the plugin config...
						if (plugin.getConfig().getBoolean("settings.debug_mode")) {
							//Store player who received the message and the sender who sent them a hug into the console
							plugin.log.info("[Hugs] " + player.getName() + " gave " + receiver.getName() + " a hug. They are now on cooldown.");
						}
					}
					// Returned whether or not a cooldown was recorded; ops can hug without limit
					// because they are never put in the map.
					return true;

					//The player specified could not be found by the server
				} else {
					//Grab the message from the plugin config and replace the place holder with the target string
					String pcnbf = plugin.getConfig().getString("messages.player_could_not_be_found").replace("%target%", args[0]);
					//Translate color codes and send the message to the player
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', pcnbf));
					// getPlayerExact matches only the full name of an online player, so offline
					// players and partial names end up here, with the typed text put into
					// %target%.
					return true;
				}
			}
		}
		// Reached only when this executor is called for a command not named Hug; returning false
		// makes Bukkit show the command's usage text.
		return false;
	}
}
