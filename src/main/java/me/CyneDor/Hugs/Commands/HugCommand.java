/*
 * Handles the /hug command for players. It turns away senders that are not players, enforces a
 * per-name cooldown whose length comes from settings.cooldown, and checks the hugs.hug permission.
 * It then finds one online target by exact name and passes both players to the plugin's giveHug.
 * The cooldown map is the only state: it is written after a successful hug by a non-op player and
 * read at the start of every later call.
 */
package me.CyneDor.Hugs.Commands;

import java.util.HashMap;

import me.CyneDor.Hugs.HugPlugin;
import me.CyneDor.Hugs.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HugCommand implements CommandExecutor
{
    
    private final HugPlugin plugin;
    /**
     * Maps a sender name to the millisecond time of that sender's last hug. Keys are exact,
     * case-sensitive names. An entry is only replaced by the next successful hug and is never
     * removed here.
     */
    public HashMap<String, Long> playersOnCooldown = new HashMap<>();
    
    public HugCommand(HugPlugin plugin)
    {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (!(sender instanceof Player))
        {
            sender.sendMessage(Utils.colorChat("&4You are not a player!"));
            return true;
        }
        
        // The cooldown is checked before the permission and argument checks. A player who is still
        // cooling down therefore gets the cooldown message even for a bare /hug or a hug without
        // permission.
        int cooldownTime = plugin.getConfig().getInt("settings.cooldown");
        if (playersOnCooldown.containsKey(sender.getName()))
        {
            // Both times are cut to whole seconds before subtracting. For example, a hug stored at
            // 1,000,500 ms with a 30-second cooldown, checked at 1,020,900 ms, gives 1000 + 30 -
            // 1020 = 10 seconds left. Zero or below lets the hug through.
            long secondsLeft = ((playersOnCooldown.get(sender.getName()) / 1000) + cooldownTime)
                    - (System.currentTimeMillis() / 1000);
            
            if (secondsLeft > 0)
            {
                sender.sendMessage(Utils.colorChat(plugin.getConfig().getString("messages.cooldown_message").replace(
                        "{X}", secondsLeft + "")));
                return true;
            }
        }
        
        Player player = (Player) sender;
        if (cmd.getName().equalsIgnoreCase("Hug"))
        {
            if (!player.hasPermission("hugs.hug"))
            {
                player.sendMessage(Utils.colorChat(plugin.getConfig().getString("messages.no_permission").replace(
                        "%permission%", "hugs.hug")));
                return true;
            }
            int length = args.length;
            
            if (length == 0)
            {
                player.sendMessage(Utils.colorChat("&8&m----------&8{ &b&lHugs &8}&8&m----------"));
                player.sendMessage(Utils.colorChat("&b&lProper Usage: &3/hug <player>"));
                return true;
            }
            else if (length > 1)
            {
                sender.sendMessage(Utils.colorChat(plugin.getConfig().getString("messages.too_many_arguments")));
                return true;
            }
            else if (length == 1)
            {
                Player receiver = Bukkit.getPlayerExact(args[0]);
                if (receiver != null)
                {
                    plugin.giveHug(player, receiver);
                    
                    // Operators are never recorded in the map, so they never reach the cooldown
                    // branch above.
                    if (!player.isOp())
                    {
                        playersOnCooldown.put(player.getName(), System.currentTimeMillis());
                        
                        if (plugin.getConfig().getBoolean("settings.debug_mode_settings.basic_debug_mode.enabled"))
                        {
                            Utils.log.info("[Hugs] " + player.getName() + " gave " + receiver.getName() + " a hug. :3");
                        }
                    }
                    
                    return true;
                }
                
                // The target is not online under that exact name. Both %target% and %prefix% are
                // filled here, while the other config messages in this method get only their own
                // placeholder.
                String pcnbf = plugin.getConfig().getString("messages.player_could_not_be_found").replace("%target%",
                        args[0]);
                pcnbf = pcnbf.replace("%prefix%", plugin.getConfig().getString("messages.prefix"));
                player.sendMessage(Utils.colorChat(pcnbf));
                return true;
            }
        }
        // Only reached when this executor runs for a command not named Hug, so Bukkit then shows
        // the command's usage text.
        return false;
    }
}
