/* Stand-in for Bukkit's CommandExecutor, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
