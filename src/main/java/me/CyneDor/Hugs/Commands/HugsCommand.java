/*
 * Handles the /hugs base command and its help, total, info and reload subcommands. It first checks
 * hugs.use and the argument count, then picks a subcommand by a case-insensitive match on the
 * first argument. Every reply comes from a config message with %prefix%, %permission%, %target% or
 * %total% filled in, and the method returns true once it has answered. total and info read
 * counters from the plugin's data file, and reload passes the sender to the plugin's reload
 * method. No state is kept between calls.
 */
package me.CyneDor.Hugs.Commands;

import me.CyneDor.Hugs.HugPlugin;
import me.CyneDor.Hugs.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class HugsCommand implements CommandExecutor
{
    /**
     * Source of the config messages, the data file and the reload call that every branch uses.
     */
    private final HugPlugin plugin;

    public HugsCommand(HugPlugin plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (cmd.getName().equalsIgnoreCase("Hugs"))
        {
            // hugPrefix is read once, before any subcommand runs. The reload branch therefore
            // still holds the prefix that was configured before reloading.
            String hugPrefix = plugin.getConfig().getString("messages.prefix");

            // hugs.use gates the whole command. total, info and reload then check their own
            // permission as well, while help needs only this one.
            if (!sender.hasPermission("hugs.use"))
            {
                sender.sendMessage(Utils.colorChat(plugin.getConfig().getString("messages.no_permission").replace(
                        "%permission%", "hugs.use")));
                return true;
            }

            int length = args.length;

            // A bare /hugs prints the fixed information banner and points to /hugs help.
            if (length == 0)
            {
                sender.sendMessage(Utils
                        .colorChat("&8&m----------------------&8{ &b&lHugs &8}&8&m----------------------"));
                sender.sendMessage(Utils.colorChat("&3&lHugs &8&l>> &7Version: &f1.7"));
                sender.sendMessage(Utils.colorChat("&3&lHugs &8&l>> &7Created by: &bExampleAuthor"));
                sender.sendMessage(Utils.colorChat("&7Type &b/hugs help &7for all of the plugin commands!"));
                sender.sendMessage(Utils
                        .colorChat("&8&m----------------------------------------------------"));
                return true;
            }
            else if (length > 2)
            {
                // More than two arguments is rejected for every subcommand. Only info uses a
                // second argument, and total and reload reject a second one further down.
                sender.sendMessage(Utils.colorChat(plugin.getConfig().getString("messages.too_many_arguments").replace(
                        "%prefix%", hugPrefix)));
                return true;
            }
            else if (!(args[0].equalsIgnoreCase("help")) && !(args[0].equalsIgnoreCase("reload"))
                    && !(args[0].equalsIgnoreCase("total")) && !(args[0].equalsIgnoreCase("info")))
            {
                // At this check length is 1 or 2, so args[0] always exists. Any first word other
                // than help, reload, total or info gets the invalid_arguments message.
                sender.sendMessage(Utils.colorChat(plugin.getConfig().getString("messages.invalid_arguments").replace(
                        "%prefix%", hugPrefix)));
                return true;
            }
            else
            {
                // Help lists every command whatever the sender's permissions. Each line starts
                // with &a when the sender holds that command's permission and &4 when not, so the
                // list shows which commands the sender can run. Extra arguments after help are
                // ignored.
                if (args[0].equalsIgnoreCase("help"))
                {
                    sender.sendMessage(Utils
                            .colorChat("&8&m------------------&8{ &b&lHug Commands &8}&8&m------------------"));

                    if (sender.hasPermission("hugs.hug"))
                    {
                        sender.sendMessage(Utils.colorChat("&a&l+ &8/&bhug &3<player> &f- (Gives a hug to a designated player)"));
                    }
                    else
                    {
                        sender.sendMessage(Utils.colorChat("&4&l+ &8/&bhug &3<player> &f- (Gives a hug to a designated player)"));
                    }
                    // The /hugs and /hugs help lines test hugs.use. The sender always holds it
                    // here because of the check at the top, so these lines always take the &a
                    // form.
                    if (sender.hasPermission("hugs.use"))
                    {
                        sender.sendMessage(Utils.colorChat("&a&l+ &8/&bhugs &f- (Base command for the plugin / Plugin Information)"));
                    }
                    else
                    {
                        sender.sendMessage(Utils.colorChat("&4&l+ &8/&bhugs &f- (Base command for the plugin / Plugin Information)"));
                    }
                    if (sender.hasPermission("hugs.use"))
                    {
                        sender.sendMessage(Utils.colorChat("&a&l+ &8/&bhugs help &f- (Shows this page)"));
                    }
                    else
                    {
                        sender.sendMessage(Utils.colorChat("&4&l+ &8/&bhugs help &f- (Shows this page)"));
                    }
                    if (sender.hasPermission("hugs.total"))
                    {
                        sender.sendMessage(Utils.colorChat("&a&l+ &8/&bhugs total &f- (Shows the total amount of hugs given)"));
                    }
                    else
                    {
                        sender.sendMessage(Utils.colorChat("&4&l+ &8/&bhugs total &f- (Shows the total amount of hugs given)"));
                    }
                    if (sender.hasPermission("hugs.info"))
                    {
                        sender.sendMessage(Utils.colorChat("&a&l+ &8/&bhugs info &3<player> &f- (Shows a player's Hug stats)"));
                    }
                    else
                    {
                        sender.sendMessage(Utils.colorChat("&4&l+ &8/&bhugs info &3<player> &f- (Shows a player's Hug stats)"));
                    }
                    if (sender.hasPermission("hugs.reload"))
                    {
                        sender.sendMessage(Utils.colorChat("&a&l+ &8/&bhugs reload &f- (Reloads the config)"));
                    }
                    else
                    {
                        sender.sendMessage(Utils.colorChat("&4&l+ &8/&bhugs reload &f- (Reloads the config)"));
                    }

                    sender.sendMessage(Utils
                            .colorChat("&8&m-----------------------------------------------------"));
                    return true;
                }

                // total needs hugs.total as well as hugs.use, and it takes no further argument.
                if (args[0].equalsIgnoreCase("total"))
                {
                    if (sender.hasPermission("hugs.total"))
                    {
                        // The count check above still lets two arguments through, so a second word
                        // after total is rejected here.
                        if (length > 1)
                        {
                            sender.sendMessage(Utils.colorChat(plugin.getConfig()
                                    .getString("messages.too_many_arguments").replace("%prefix%", hugPrefix)));
                            return true;
                        }

                        // reloadData runs before the read so the count reflects the data file as
                        // it is now. getInt gives 0 when total_hugs_given is absent, so an empty
                        // file shows a total of 0.
                        plugin.reloadData();
                        int totalHugs = plugin.getData().getInt("total_hugs_given");
                        sender.sendMessage(Utils
                                .colorChat("&8&m----------------------&8{ &b&lHugs &8}&8&m----------------------"));
                        sender.sendMessage(Utils.colorChat(plugin.getConfig().getString("messages.total_hugs_message")
                                .replace("%total%", totalHugs + "").replace("%prefix%", hugPrefix)));
                        sender.sendMessage(Utils
                                .colorChat("&8&m----------------------------------------------------"));

                        // Logged only when basic debug mode is enabled in the config.
                        if (plugin.getConfig().getBoolean("settings.debug_mode_settings.basic_debug_mode.enabled"))
                        {
                            Utils.log.info("[Hugs] " + sender.getName() + " looked at the total amount of Hugs given.");
                        }
                        return true;
                    }
                    else
                    {
                        sender.sendMessage(Utils.colorChat(plugin.getConfig().getString("messages.no_permission")
                                .replace("%permission%", "hugs.total")));
                        return true;
                    }
                }

                if (args[0].equalsIgnoreCase("info"))
                {
                    if (!sender.hasPermission("hugs.info"))
                    {
                        sender.sendMessage(Utils.colorChat(plugin.getConfig().getString("messages.no_permission")
                                .replace("%permission%", "hugs.info")));
                        return true;
                    }

                    // info needs a player name. Lengths above two were rejected earlier, so length
                    // 2 is the only other case that reaches the lookup below.
                    if (length == 1)
                    {
                        sender.sendMessage(Utils.colorChat(plugin.getConfig()
                                .getString("messages.missing_player_name").replace("%prefix%", hugPrefix)));
                        return true;
                    }

                    if (length == 2)
                    {
                        // The name is resolved to an OfflinePlayer so that players who are not
                        // online can also be looked up. Stats sit in the data file under
                        // player_data.<uuid>, so the lookup is by UUID rather than by name.
                        OfflinePlayer receiver = Bukkit.getServer().getOfflinePlayer(args[1]);
                        // The two branches below run the same lookup and send the same replies.
                        // This section test only decides which copy runs.
                        if (plugin.getData().getConfigurationSection("player_data." + receiver.getUniqueId().toString()) != null)
                        {
                            try
                            {
                                // With a section present at this path, contains also succeeds, so
                                // the stats are printed.
                                if (plugin.getData().contains("player_data." + receiver.getUniqueId().toString()))
                                {
                                    sender.sendMessage(Utils
                                            .colorChat("&8&m-----------&8{ &b&l" + receiver.getName()
                                                    + "'s Profile &8}&8&m-----------"));
                                    // hugs_given and hugs_received are read with get and turned
                                    // into text with toString. If either key is missing, get
                                    // returns null and the NullPointerException goes to the catch
                                    // block. The sender then sees the generic error after whatever
                                    // lines were already sent.
                                    sender.sendMessage(Utils.colorChat(plugin
                                            .getConfig()
                                            .getString("messages.player_data_hugs_given_total")
                                            .replace(
                                                    "%total%",
                                                    plugin.getData()
                                                            .get("player_data." + receiver.getUniqueId().toString()
                                                                    + ".hugs_given").toString())));
                                    sender.sendMessage(Utils.colorChat(plugin
                                            .getConfig()
                                            .getString("messages.player_data_hugs_received_total")
                                            .replace(
                                                    "%total%",
                                                    plugin.getData()
                                                            .get("player_data." + receiver.getUniqueId().toString()
                                                                    + ".hugs_received").toString())));

                                    // The debug line is written only after both stats were sent
                                    // without error.
                                    if (plugin.getConfig().getBoolean(
                                            "settings.debug_mode_settings.basic_debug_mode.enabled"))
                                    {
                                        Utils.log.info("[Hugs] " + sender.getName() + " retreived "
                                                + receiver.getName() + "'s player data.");
                                    }
                                    return true;
                                }
                                else
                                {
                                    // Sent when no entry exists under the player's UUID. %target%
                                    // is filled from the OfflinePlayer's name.
                                    sender.sendMessage(Utils
                                            .colorChat("&8&m-----------&8{ &b&l" + receiver.getName()
                                                    + "'s Profile &8}&8&m-----------"));
                                    sender.sendMessage(Utils.colorChat(plugin.getConfig()
                                            .getString("messages.player_data_not_found")
                                            .replace("%target%", receiver.getName())));
                                    return true;
                                }
                            }
                            catch (Exception e)
                            {
                                // Any exception while reading the stats is reported to the sender
                                // and logged with its stack trace between two marker lines. The
                                // command still returns true, so Bukkit shows no usage text on
                                // failure.
                                sender.sendMessage(Utils
                                        .colorChat("An error occured while trying to retreive the player's data!"));
                                Utils.log.severe("[Hugs] Something went wrong when checking a player's stats!");
                                Utils.log.severe("[Hugs] Printing stack trace:");
                                e.printStackTrace();
                                Utils.log.severe("[Hugs] End of stack trace.");
                                return true;
                            }
                        }
                        else
                        {
                            try
                            {
                                // Repeats the same lookup, stat lines, debug log and error
                                // handling as the branch above.
                                if (plugin.getData().contains("player_data." + receiver.getUniqueId().toString()))
                                {
                                    sender.sendMessage(Utils
                                            .colorChat("&8&m-----------&8{ &b&l" + receiver.getName()
                                                    + "'s Profile &8}&8&m-----------"));
                                    sender.sendMessage(Utils.colorChat(plugin
                                            .getConfig()
                                            .getString("messages.player_data_hugs_given_total")
                                            .replace(
                                                    "%total%",
                                                    plugin.getData()
                                                            .get("player_data." + receiver.getUniqueId().toString()
                                                                    + ".hugs_given").toString())));
                                    sender.sendMessage(Utils.colorChat(plugin
                                            .getConfig()
                                            .getString("messages.player_data_hugs_received_total")
                                            .replace(
                                                    "%total%",
                                                    plugin.getData()
                                                            .get("player_data." + receiver.getUniqueId().toString()
                                                                    + ".hugs_received").toString())));

                                    if (plugin.getConfig().getBoolean(
                                            "settings.debug_mode_settings.basic_debug_mode.enabled"))
                                    {
                                        Utils.log.info("[Hugs] " + sender.getName() + " retreived "
                                                + receiver.getName() + "'s player data.");
                                    }
                                    return true;
                                }
                                else
                                {
                                    sender.sendMessage(Utils
                                            .colorChat("&8&m-----------&8{ &b&l" + receiver.getName()
                                                    + "'s Profile &8}&8&m-----------"));
                                    sender.sendMessage(Utils.colorChat(plugin.getConfig()
                                            .getString("messages.player_data_not_found")
                                            .replace("%target%", receiver.getName())));
                                    return true;
                                }
                            }
                            catch (Exception e)
                            {
                                // The same error reporting as the first branch, kept separate
                                // because each try block has its own catch.
                                sender.sendMessage(Utils
                                        .colorChat("An error occured while trying to retreive the player's data!"));
                                Utils.log.severe("[Hugs] Something went wrong when checking a player's stats!");
                                Utils.log.severe("[Hugs] Printing stack trace:");
                                e.printStackTrace();
                                Utils.log.severe("[Hugs] End of stack trace.");
                                return true;
                            }
                        }
                    }
                }

                if (args[0].equalsIgnoreCase("reload"))
                {
                    // reload needs hugs.reload on top of hugs.use.
                    if (sender.hasPermission("hugs.reload"))
                    {
                        // Like total, reload takes no second argument.
                        if (length > 1)
                        {
                            sender.sendMessage(Utils.colorChat(plugin.getConfig()
                                    .getString("messages.too_many_arguments").replace("%prefix%", hugPrefix)));
                            return true;
                        }

                        // The sender is passed to the plugin's reload. The banner and message
                        // below are sent only after that call returns.
                        plugin.reload(sender);

                        sender.sendMessage(Utils
                                .colorChat("&8&m----------------------&8{ &b&lHugs &8}&8&m----------------------"));

                        // The prefix is read again after reloading, and any %prefix% inside it is
                        // replaced with hugPrefix, the value read before the reload. That result
                        // then fills %prefix% in reload_message. For example, a reloaded prefix of
                        // "[%prefix%]" with an earlier prefix of "Hugs" gives "[Hugs]".
                        String reloadPrefix = plugin.getConfig().getString("messages.prefix");
                        reloadPrefix = reloadPrefix.replace("%prefix%", hugPrefix);
                        sender.sendMessage(Utils.colorChat(plugin.getConfig().getString("messages.reload_message")
                                .replace("%prefix%", reloadPrefix)));

                        sender.sendMessage(Utils
                                .colorChat("&8&m----------------------------------------------------"));
                    }
                    else
                    {
                        sender.sendMessage(Utils.colorChat(plugin.getConfig().getString("messages.no_permission")
                                .replace("%permission%", "hugs.reload")));
                        return true;
                    }
                    // The permitted path ends here, after the closing separator line.
                    return true;
                }
            }
        }

        // Reached only when this executor runs for a command not named Hugs. Returning false lets
        // Bukkit show the command's usage text.
        return false;
    }
}
