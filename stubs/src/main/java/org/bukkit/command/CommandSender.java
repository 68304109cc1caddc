/* Stand-in for Bukkit's CommandSender, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
