/*
 * Registers default values for the plugin's config keys, then makes sure the plugin's data folder,
 * config.yml and data.yml exist on disk, creating any that are missing. All work happens in
 * checkForAndCreateFiles, which runs its steps in a fixed order: defaults, folder, config, data. A
 * failure at any creation step logs the error, disables the plugin and returns, so the later steps
 * are skipped. The File handles it builds are kept in fields, and dfile and data are public for
 * other code to use.
 */
package me.CyneDor.Hugs.Utils;

import java.io.File;

import me.CyneDor.Hugs.HugPlugin;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class FileManager {
	
	private final HugPlugin plugin;

	// Config.yml and data.yml files.
	File cfile;
    /**
     * Set by checkForAndCreateFiles to data.yml inside the data folder, and null until that method
     * has run.
     */
    public File dfile;
    /**
     * Never assigned within this class; being public, other code sets and reads it.
     */
    public FileConfiguration data;
	
    
    public FileManager(HugPlugin plugin) {
		this.plugin = plugin;
	}
    
	public void checkForAndCreateFiles() {
		// messages
		plugin.getConfig().addDefault("messages.title_message.enabled", true);
		plugin.getConfig().addDefault("messages.broadcast.enabled", true);
		// settings
		plugin.getConfig().addDefault("settings.heal_players_health", false);
		plugin.getConfig().addDefault("settings.heal_players_hunger", false);
		plugin.getConfig().addDefault("settings.developer_reward", false);
		// debug settings
		plugin.getConfig().addDefault("settings.debug_mode_settings.basic_debug_mode.enabled", false);
		plugin.getConfig().addDefault("settings.debug_mode_settings.basic_debug_mode.show_settings_on_reload", false);
		plugin.getConfig().addDefault("settings.debug_mode_settings.basic_debug_mode.show_all_settings_on_reload", false);
		// debug settings on startups
		// For normal server startups
			plugin.getConfig().addDefault("settings.debug_mode_settings.startup_debug_mode.normal_startup.show_current_settings", true);
		// For example, when config.yml lacks these keys the cooldown falls back to 5, and the
		// sound falls back to ENTITY_CAT_PURR with volume and pitch 1.
		plugin.getConfig().addDefault("settings.cooldown", 5);
		plugin.getConfig().addDefault("settings.particles.enabled", true);
		plugin.getConfig().addDefault("settings.particles.effect", "HEART");
		plugin.getConfig().addDefault("settings.sound_settings.enabled", true);
		plugin.getConfig().addDefault("settings.sound_settings.sound", "ENTITY_CAT_PURR");
		plugin.getConfig().addDefault("settings.sound_settings.volume", 1);
		plugin.getConfig().addDefault("settings.sound_settings.pitch", 1);
		
		// With copyDefaults enabled, defaults missing from the loaded config are copied into it,
		// so they appear in the file the next time the config is saved.
		plugin.getConfig().options().copyDefaults(true);
		
		// checking to see if the hugs directory exists
		if (!plugin.getDataFolder().exists()) {
			// If this block throws, the catch disables the plugin and returns, so neither
			// config.yml nor data.yml is attempted.
			try {
				Utils.log.warning("[Hugs] " + Utils.ANSI_YELLOW + "WARNING:" + Utils.ANSI_RESET + " Hugs folder not found! Attempting creation now!");
				plugin.getDataFolder().mkdir();
				Utils.log.info("[Hugs] " + Utils.ANSI_GREEN + "SUCCESS:" + Utils.ANSI_RESET + " Hugs directory created successfully!");
			} catch (Exception e) {
				Utils.log.severe("[Hugs] " + Utils.ANSI_RED + "ERROR:" + Utils.ANSI_RESET + " Could not create the Hugs Folder!");
				Utils.log.severe("[Hugs] " + Utils.ANSI_RED + "Disabling Plugin" + Utils.ANSI_RESET);
				Bukkit.getPluginManager().disablePlugin(plugin);
				Utils.log.severe("[Hugs] " + "Printing stack trace:");
				e.printStackTrace();
				Utils.log.severe("[Hugs] " + "End of stack trace.");
				return;
			}
		}
		
		// checks to see if the config exists, saves the default one if not.
		this.cfile = new File(plugin.getDataFolder(), "config.yml");
		// saveDefaultConfig writes the config.yml bundled in the jar and leaves an existing file
		// alone.
		if(!cfile.exists()){
			try{
				Utils.log.warning("[Hugs] " + Utils.ANSI_YELLOW + "WARNING:" + Utils.ANSI_RESET + " Config.yml not found! Attempting creation now!");
				plugin.saveDefaultConfig();
				Utils.log.info("[Hugs] " + Utils.ANSI_GREEN + "SUCCESS:" + Utils.ANSI_RESET + " Config.yml created successfully!");
			}catch(Exception e){
				Utils.log.severe("[Hugs] " + Utils.ANSI_RED + "ERROR:" + Utils.ANSI_RESET + " Could not create the config.yml!");
				Utils.log.severe("[Hugs] " + Utils.ANSI_RED + "Disabling Plugin" + Utils.ANSI_RESET);
				Bukkit.getPluginManager().disablePlugin(plugin);
				Utils.log.severe("[Hugs] " + "Printing stack trace:");
				e.printStackTrace();
				Utils.log.severe("[Hugs] " + "End of stack trace.");
				return;
			}
		}
		
		// checks to see if the data.yml exists, if not, it will create one. Reloads data if so.
		this.dfile = new File(plugin.getDataFolder(), "data.yml");
		if(!dfile.exists()){
			try{
				Utils.log.warning("[Hugs] " + Utils.ANSI_YELLOW + "WARNING:" + Utils.ANSI_RESET + " Data.yml not found! Attempting creation now!");
				plugin.saveResource("data.yml", true); // copies the data.yml bundled in the plugin jar.
				// reloadData is called in both branches, so it runs on every pass that reaches
				// this point, whether data.yml was just written or already existed.
				plugin.reloadData();
				Utils.log.info("[Hugs] " + Utils.ANSI_GREEN + "SUCCESS:" + Utils.ANSI_RESET + " Data.yml created successfully!");
			}catch(Exception e){
				Utils.log.severe("[Hugs] " + Utils.ANSI_RED + "ERROR:" + Utils.ANSI_RESET + " Could not create the data.yml!");
				Utils.log.severe("[Hugs] " + Utils.ANSI_RED + "Disabling Plugin" + Utils.ANSI_RESET);
				Bukkit.getPluginManager().disablePlugin(plugin);
				Utils.log.severe("[Hugs] " + "Printing stack trace:");
				e.printStackTrace();
				Utils.log.severe("[Hugs] " + "End of stack trace.");
				return;
			}
		}else{
			plugin.reloadData(); // Reload current data configuration.
		}
	}
}
