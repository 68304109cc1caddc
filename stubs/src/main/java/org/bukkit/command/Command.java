/* Stand-in for Bukkit's plugin command, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** A command that a plugin declares in its plugin.yml; it runs the plugin's onCommand until an executor is set. */
public class Command {
    private final String name;
    private final String usage;
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public Command(String name, String usage, JavaPlugin plugin) {
        this.name = name;
        this.usage = usage;
        this.plugin = plugin;
        this.executor = plugin;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the command; a false answer from the executor shows the usage line. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!plugin.isEnabled()) {
            sender.sendMessage("Cannot run /" + label + ": the plugin " + plugin.getDescription().getName() + " is disabled.");
        } else if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
