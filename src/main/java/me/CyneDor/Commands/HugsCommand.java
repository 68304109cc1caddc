/*
 * Runs the /hugs command and its help, total, info and reload subcommands. Every path first needs
 * hugs.use, then the route is chosen by how many arguments there are and by the first argument.
 * Most subcommands also check their own permission. Counts are read from the plugin's data store
 * (getData, reloadData) and all configurable text from its config, with placeholders replaced and
 * & color codes translated. Every handled path returns true, so Bukkit's usage text appears only
 * for commands this executor does not recognise.
 */
package me.CyneDor.Commands;

import me.CyneDor.HugPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class HugsCommand implements CommandExecutor {

	/**
	 * Gives access to config, data, reload actions and the logger; it is assigned once in the
	 * constructor.
	 */
	private final HugPlugin plugin;

	public HugsCommand(HugPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * The gates run in this order: command name, then hugs.use, then argument count (0, more than
	 * 2, else), then the first argument must be one of the four subcommands. Only after all of
	 * these does the subcommand pick its own permission and use the second argument.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		//If the command used is /hugs, the command executor will continue to run
		if (cmd.getName().equalsIgnoreCase("Hugs")) {
			//Grab the prefix and store it under hugPrefix String
			String hugPrefix = plugin.getConfig().getString("messages.prefix");

			//If the sender does not have permission to use the command...
			if (!sender.hasPermission("hugs.use")) {
				//Tell them they cannot use the Command
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.no_permission").replace("%permission%", "hugs.use")));
				// Without hugs.use nothing else is checked, not even the arguments.
				return true;

				//Proceed if they do have permission...
			} else {

				//Store the length of the arguments specified by the sender
				int length = args.length;

				if (length == 0) {
					//Send message back to the sender showing basic version of the plugin and plugin author
					sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------" + ChatColor.DARK_GRAY + "{ " + ChatColor.AQUA + "" + ChatColor.BOLD + "Hugs" + ChatColor.DARK_GRAY + " }" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------");
					sender.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "Hugs" + ChatColor.DARK_GRAY + ChatColor.BOLD + " >> " + ChatColor.GRAY + "Version:" + ChatColor.WHITE + " 1.5");
					sender.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "Hugs" + ChatColor.DARK_GRAY + ChatColor.BOLD + " >> " + ChatColor.GRAY + "Created By: " + ChatColor.AQUA + "ExampleCreator");
					sender.sendMessage(ChatColor.GRAY + "Type " + ChatColor.AQUA + "/hugs help " + ChatColor.GRAY + "for all of the plugin commands!");
					sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------------------------------------");
					// With no arguments only the fixed info banner is sent, and no config or data
					// is read.
					return true;

					//If sender specified too many arguments...
				} else if (length > 2) {
					//Grab the message from the config, replace the %prefix% placeholder with the plugin prefix, and then translate the color codes of the message
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.too_many_arguments").replace("%prefix%", hugPrefix)));
					// Rejecting more than two arguments here means the code below can rely on
					// args[0] existing and on args[1] existing whenever length is 2.
					return true;
					//If the first argument is not one of the known subcommands...
				} else if (!args[0].equalsIgnoreCase("help") && !args[0].equalsIgnoreCase("reload") && !args[0].equalsIgnoreCase("total") && !args[0].equalsIgnoreCase("info")) {
					//Grab the message from the config file, replace the place holder with the plugin prefix, and then translate any color codes inside.
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.invalid_arguments").replace("%prefix%", hugPrefix)));
					// The subcommand name is matched ignoring case. A second argument is allowed
					// for help, total and reload and is simply ignored by them; only info reads
					// it.
					return true;

					//Proceed if they are valid...
				} else {

					//If the sender types out or enters in the argument 'help'...
					if (args[0].equalsIgnoreCase("help")) {

						//Title of the help command
						sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.DARK_GRAY + "{ " + ChatColor.AQUA + "" + ChatColor.BOLD + "Hug Commands" + ChatColor.DARK_GRAY + " }" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");

						//If the sender has permission to be able to use 'hug'...
						if (sender.hasPermission("hugs.hug")) {
							//... Send the plus sign a green color
							sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hug " + ChatColor.DARK_AQUA + "<player>" + ChatColor.WHITE + " - (Gives a hug to a designated player)");
							//If they do not have the permission above, proceed with the next option...
						} else {
							//... Send the plus sign a red color
							sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hug " + ChatColor.DARK_AQUA + "<player>" + ChatColor.WHITE + " - (Gives a hug to a designated player)");
						}

						//If the player has permission to use the base command /Hugs...
						if (sender.hasPermission("hugs.use")) {
							//... Send the plus sign a green color
							sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hugs" + ChatColor.WHITE + " - (Base command for the plugin / Plugin Information)");
							//If they do not have the permission above, proceed with the next option...
						} else {
							//... Send the plus sign a red color
							sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hugs" + ChatColor.WHITE + " - (Base command for the plugin / Plugin Information)");
						}

						//If the sender has permission to use '/hugs help'...
						if (sender.hasPermission("hugs.use")) {
							//... The plus sign will be green
							sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hugs help" + ChatColor.WHITE + " - (Shows this page)");
							//If not, continue to next step to see if they have a different permission...
						} else {
							//... Send the plus sign a red color
							sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hugs help" + ChatColor.WHITE + " - (Shows this page)");
						}

						//If the sender has permission to use /hugs total...
						if (sender.hasPermission("hugs.total")) {
							//... The plus sign will be green
							sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hugs total" + ChatColor.WHITE + " - (Shows the total amount of hugs given)");
							//Otherwise, the sender does not have the permission and the code will continue to a different step...
						} else {
							//... The plus sign will be red
							sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hugs total" + ChatColor.WHITE + " - (Shows the total amount of hugs given)");
						}

						//If the player has permission to use /hugs info...
						if (sender.hasPermission("hugs.info")) {
							//... Then the plus sign will be green
							sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hugs info " + ChatColor.DARK_AQUA + "<player>" + ChatColor.WHITE + " - (Shows a player's Hug stats)");
							//Otherwise, proceed to the next step in order to check a different permission node...
						} else {
							//... Otherwise, send a red color so people know they cannot execute the command
							sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hugs info " + ChatColor.DARK_AQUA + "<player>" + ChatColor.WHITE + " - (Shows a player's Hug stats)");
						}

						//If the player has permission to use /hugs reload...
						if (sender.hasPermission("hugs.reload")) {
							//... the plus sign will be green.
							sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hugs reload" + ChatColor.WHITE + " - (Reloads the config)");
							//If the player does not have permission, the color plus sign will turn into a red color
						} else {
							//... Turn the plus sign a red color
							sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "+" + ChatColor.DARK_GRAY + " /" + ChatColor.AQUA + "hugs reload" + ChatColor.WHITE + " - (Reloads the config)");
						}

						//Bottom footer for help message
						sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------------------------------------");
						// The /hugs and /hugs help rows always come out green on this page,
						// because hugs.use was already required before the page is built. Only
						// hugs.hug, hugs.total, hugs.info and hugs.reload can turn a row red.
						return true;

						//If the player types or enters in arguments with 'Total'...
					} else if (args[0].equalsIgnoreCase("total")) {
						//If the player has permission to use it
						if (sender.hasPermission("hugs.total")) {
							//Reload the data file before reading the total
							plugin.reloadData();
							//Grab the total hugs given from the data file as a string
							Object totalHugs = plugin.getData().get("total_hugs_given").toString();

							//Build embedded message
							sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------" + ChatColor.DARK_GRAY + "{ " + ChatColor.AQUA + "" + ChatColor.BOLD + "Hugs" + ChatColor.DARK_GRAY + " }" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------");
							//Grab the message from the plugin config, replace the placeholders with data and prefix, and then translate the color codes that are inside the message
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.total_hugs_message").replace("%total%", ((CharSequence) totalHugs)).replaceAll("%prefix%", hugPrefix)));
							//Close embedded message
							sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------------------------------------");

							//If debug mode is enabled...
							if (plugin.getConfig().getBoolean("settings.debug_mode")) {
								//Log to the console the player who grabbed the total Hugs given to the server
								plugin.log.info("[Hugs] " + sender.getName() + " looked at the total amount of Hugs given.");
							}

							// The data is reloaded just before total_hugs_given is read. The value
							// is turned into a String first, which is why the CharSequence cast in
							// the replacement holds. %prefix% is swapped with replaceAll, which
							// treats its pattern as a regex; %prefix% has no regex metacharacters,
							// so it matches literally.
							return true;

						} else {
							//Send the player who used the command a message that states they cannot use the command (Missing permission)
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.no_permission").replace("%permission%", "hugs.total")));
							// The total is neither read nor logged when the sender lacks
							// hugs.total.
							return true;
						}

					} else if (args[0].equalsIgnoreCase("info")) {

						if (!sender.hasPermission("hugs.info")) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.no_permission").replace("%permission%", "hugs.info")));
							// info needs hugs.info on top of hugs.use. This is checked before the
							// argument count, so a sender without it never sees the missing-name
							// message.
							return true;

						} else if (length == 1) {
							//Send the message to the player letting the player know that they need a following argument when
							//executing the command
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.missing_player_name").replace("%prefix%", hugPrefix)));
							// Length 1 means /hugs info with no name. Since 0 and more than 2 were
							// handled earlier, length here is always 1 or 2, so one of these two
							// branches always runs.
							return true;
						} else if (length == 2) {

							//Look up the player specified in the second argument
							OfflinePlayer receiver = Bukkit.getServer().getOfflinePlayer(args[1]);

							//If the section was found, proceed
							if ((plugin.getData().getConfigurationSection("player_data." + receiver.getUniqueId().toString())) != null) {
								// A non-null section means the path player_data.<uuid> exists, so
								// the contains check below holds and the profile is shown. The
								// counts come from get(...).toString(); if hugs_given or
								// hugs_received is missing, get returns null, and the
								// NullPointerException from toString lands in the catch below.
								try {

									//If the player is inside of the player_data section, then build up the embedded message
									if (plugin.getData().contains("player_data." + receiver.getUniqueId().toString())) {
										// The header uses receiver.getName(), the name Bukkit
										// holds for that offline player, not the raw text the
										// sender typed.
										sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------" + ChatColor.DARK_GRAY + "{ " + ChatColor.AQUA + "" + ChatColor.BOLD + receiver.getName() + "'s Profile" + ChatColor.DARK_GRAY + " }" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------");
										//Grab the message from the config and replace the placeholders with the data. Remember to translate the color codes.
										sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.player_data_hugs_given_total").replace("%total%", plugin.getData().get("player_data." + receiver.getUniqueId().toString() + ".hugs_given").toString())));
										sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.player_data_hugs_received_total").replace("%total%", plugin.getData().get("player_data." + receiver.getUniqueId().toString() + ".hugs_received").toString())));

										//If debug mode is enabled inside of the plugin's config...
										if (plugin.getConfig().getBoolean("settings.debug_mode")) {
											//Log to the console that the sender retrieved a player's player data
											plugin.log.info("[Hugs] " + sender.getName() + " retreived " + receiver.getName() + "'s player data.");
										}
										// Debug logging happens only after both counts were sent,
										// so a failed lookup is never logged as a successful read.
										return true;

									} else {
										//Player data is not located in the file, therefore we will have the sender know that
										//the data was not found
										sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------" + ChatColor.DARK_GRAY + "{ " + ChatColor.AQUA + "" + ChatColor.BOLD + receiver.getName() + "'s Profile" + ChatColor.DARK_GRAY + " }" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------");
										sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.player_data_not_found").replace("%target%", receiver.getName())));
										// The not-found reply puts the looked-up player's name
										// into %target%, not the typed argument.
										return true;
									}
								} catch (Exception e) {
									// Any exception while reading the profile is logged as severe
									// around a stack trace printed to standard error. The sender
									// gets a fixed uncoloured message, and true is returned so
									// Bukkit shows no usage text.
									plugin.log.severe("[Hugs] Something went wrong when checking a player's stats!");
									sender.sendMessage("An error occured while trying to retreive the player's data!");
									plugin.log.severe("[Hugs] " + "Printing stack trace:");
									e.printStackTrace();
									plugin.log.severe("[Hugs] " + "End of stack trace.");
									return true;
								}

								//If the section was not found
							} else {
								// Here the path is not a configuration section, yet the same
								// contains check decides the reply. If a plain value is stored at
								// that path, contains is true and the count lookups under it
								// return null, which falls into the catch. Otherwise the not-found
								// reply is sent.
								try {

									if (plugin.getData().contains("player_data." + receiver.getUniqueId().toString())) {
										sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------" + ChatColor.DARK_GRAY + "{ " + ChatColor.AQUA + "" + ChatColor.BOLD + receiver.getName() + "'s Profile" + ChatColor.DARK_GRAY + " }" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------");
										//Grab the message from the config and replace the placeholders with the data. Remember to translate the color codes.
										sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.player_data_hugs_given_total").replace("%total%", plugin.getData().get("player_data." + receiver.getUniqueId().toString() + ".hugs_given").toString())));
										sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.player_data_hugs_received_total").replace("%total%", plugin.getData().get("player_data." + receiver.getUniqueId().toString() + ".hugs_received").toString())));

										//If debug mode is enabled inside of the plugin's config...
										if (plugin.getConfig().getBoolean("settings.debug_mode")) {
											//Log to the console that the sender retrieved a player's player data
											plugin.log.info("[Hugs] " + sender.getName() + " retreived " + receiver.getName() + "'s player data.");
										}
										// Same reply and debug log as the section branch, so the
										// sender sees the same output whichever way the path
										// resolved.
										return true;

									} else {
										//Player data is not located in the file, therefore we will have the sender know that
										//the data was not found
										sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------" + ChatColor.DARK_GRAY + "{ " + ChatColor.AQUA + "" + ChatColor.BOLD + receiver.getName() + "'s Profile" + ChatColor.DARK_GRAY + " }" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------");
										sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.player_data_not_found").replace("%target%", receiver.getName())));
										// Most lookups of players with no stored data end here,
										// with the not-found message.
										return true;
									}

								} catch (Exception e) {
									// Same handling as the catch above: severe log, stack trace to
									// standard error, fixed message to the sender, and true so no
									// usage text is shown.
									plugin.log.severe("[Hugs] Something went wrong when checking a player's stats!");
									sender.sendMessage("An error occured while trying to retreive the player's data!");
									plugin.log.severe("[Hugs] " + "Printing stack trace:");
									e.printStackTrace();
									plugin.log.severe("[Hugs] " + "End of stack trace.");
									return true;
								}
							}
						}
					} else if (args[0].equalsIgnoreCase("reload")) {
						//If the Bukkit CommandSender has permission to use /Hugs reload...
						if (sender.hasPermission("hugs.reload")) {
							//Reload the plugin's configuration
							plugin.reload(sender);

							//Build embedded message
							sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------" + ChatColor.DARK_GRAY + "{ " + ChatColor.AQUA + "" + ChatColor.BOLD + "Hugs" + ChatColor.DARK_GRAY + " }" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------");
							//Grab the message from the plugin config, replace the prefix placeholder, and then translate the color codes that are inside the message
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.reload_message").replace("%prefix%", hugPrefix)));
							//Close embedded message
							sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------------------------------------");
							// hugPrefix was read at the top, before plugin.reload ran, while the
							// reload_message text is fetched afterward. So %prefix% gets the
							// prefix value read before the reload.
							return true;
						} else {
							//Send the player a message that states they cannot use the command (Missing permission)
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.no_permission").replace("%permission%", "hugs.reload")));
							// Without hugs.reload nothing is reloaded; the sender only gets the
							// no-permission message.
							return true;
						}
					}
				}
			}
		}
		// Reached only when this executor is called for a command not named Hugs; every route
		// inside the Hugs branch returns true before this point.
		return false;
	}
}
