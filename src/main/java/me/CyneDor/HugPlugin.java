/*
 * Runs a Bukkit plugin that lets players hug each other, with settings kept in config.yml and hug
 * counters in data.yml. On enable it registers the two command executors, adds config defaults,
 * makes sure the data folder and both YAML files exist, and loads data.yml into memory. The
 * commands call back into giveHug, which sends configured messages, title, sound and particles,
 * optionally heals the receiver, and updates the counters. Every hug re-reads data.yml before it
 * changes the counters and then writes the file back, so the file on disk is the shared state
 * between hugs.
 */
package me.CyneDor;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import me.CyneDor.Commands.HugCommand;
import me.CyneDor.Commands.HugsCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class HugPlugin extends JavaPlugin{

	/**
	 * cfile is only used to check whether config.yml exists. dfile is the path that reloadData
	 * reads and saveData writes, so it must be set in onEnable before either of them runs.
	 */
	File cfile, dfile;
	
	// Logger for use by the class
	public Logger log = Logger.getLogger("Minecraft");
	
	// Data File
	private FileConfiguration data;
	
	// Commands
	private HugCommand hugCommand;
	private HugsCommand hugsCommand;
	
	
	@Override
	public void onEnable(){
		
		
		// Register commands
		hugCommand = new HugCommand(this);
		// getCommand returns null for a command not declared in plugin.yml, so "hug" and "hugs"
		// must be listed there or this line throws a NullPointerException.
		getCommand("hug").setExecutor(hugCommand);
		
		hugsCommand = new HugsCommand(this);
		getCommand("hugs").setExecutor(hugsCommand);
		
		// Config Defaults
		getConfig().addDefault("messages.title_message.enabled", true);
		getConfig().addDefault("messages.broadcast.enabled", true);
		getConfig().addDefault("settings.heal_players_health", false);
		getConfig().addDefault("settings.heal_players_hunger", false);
		getConfig().addDefault("settings.developer_reward", false);
		getConfig().addDefault("settings.debug_mode", false);
		getConfig().addDefault("settings.cooldown", 5);
		getConfig().addDefault("settings.particle.effect", "HEART");
		// copyDefaults(true) copies the defaults into the live config values, so the keys above
		// read as set even when config.yml lacks them.
		getConfig().options().copyDefaults(true);
		
		// Check if the folder exists
		if(!getDataFolder().exists()){
			try{
				log.warning("[Hugs] \u001b[1;33mWARNING:\u001b[0m Hugs folder not found! Attempting creation now!");
				getDataFolder().mkdir();
				log.info("[Hugs] SUCCESS: Hugs directory created successfully!");
				
			}catch(Exception e){
				log.severe("[Hugs] ERROR: \u001b[1;31mCould not create the Hugs Folder!\u001b[0m");
				log.severe("[Hugs] \u001b[1;31mDisabling plugin\u001b[0m");
				Bukkit.getPluginManager().disablePlugin(this);
				log.severe("[Hugs] Printing stack trace:");
				e.printStackTrace();
				log.severe("[Hugs] End of stack trace.");
				// Returning stops the rest of enable from running after the plugin has been
				// disabled.
				return;
			}
		}
		
		// Config.yml
		cfile = new File(getDataFolder(), "config.yml");
		if(!cfile.exists()){
			try{
				log.warning("[Hugs] \u001b[1;33mWARNING:\u001b[0m Config.yml not found! Attempting creation now!");
				// saveDefaultConfig copies the config.yml bundled in the plugin jar into the data
				// folder, and only when that file is absent.
				saveDefaultConfig();
				log.info("[Hugs] SUCCESS: Config.yml created successfully!");
				
			}catch(Exception e){
				log.severe("[Hugs] ERROR: \u001b[1;31mCould not create the config.yml!\u001b[0m");
				log.severe("[Hugs] \u001b[1;31mDisabling plugin\u001b[0m");
				Bukkit.getPluginManager().disablePlugin(this);
				log.severe("[Hugs] Printing stack trace:");
				e.printStackTrace();
				log.severe("[Hugs] End of stack trace.");
				return;
			}
			
		}
		
		// Data.yml
		dfile = new File(getDataFolder(), "data.yml");
		if(!dfile.exists()){
			try{
				log.warning("[Hugs] \u001b[1;33mWARNING:\u001b[0m Data.yml not found! Attempting creation now!");
				// The true flag overwrites any existing file with the bundled data.yml. reloadData
				// then parses the copy so that data is not null before the first hug.
				saveResource("data.yml", true);
				reloadData();
				log.info("[Hugs] SUCCESS: Data.yml created successfully!");
				
			}catch(Exception e){
				log.severe("[Hugs] ERROR: \u001b[1;31mCould not create the data.yml!\u001b[0m");
				log.severe("[Hugs] Printing stack trace:");
				e.printStackTrace();
				log.severe("[Hugs] End of stack trace.");
			}
			
		}else{
			// When the file already exists it is simply loaded, keeping the counters from earlier
			// runs.
			reloadData();
		}
		
		log.info("[Hugs] \u001b[1;31m+\u001b[0m\u001b[30m----------:\u001b[0m Current settings \u001b[30m:----------\u001b[0m\u001b[1;31m+\u001b[0m");
		
		// getBoolean falls back to the defaults added above, so a missing key prints false here.
		if(getConfig().getBoolean("settings.heal_players_health") == true){
			log.info("[Hugs] Restore player's health: \u001b[1;32mtrue\u001b[0m");
		}else{
			log.info("[Hugs] Restore player's health: \u001b[1;31mfalse\u001b[0m");
		}
		if(getConfig().getBoolean("settings.heal_players_hunger") == true){
			log.info("[Hugs] Restore player's hunger: \u001b[1;32mtrue\u001b[0m");
		}else{
			log.info("[Hugs] Restore player's hunger: \u001b[1;31mfalse\u001b[0m");
		}
		
		log.info("[Hugs] Particle effect: " + getConfig().getString("settings.particle.effect"));
		log.info("[Hugs] Cooldown: " + getConfig().getInt("settings.cooldown") + " seconds");
		
		if(getConfig().getBoolean("settings.debug_mode") == false){
			log.info("[Hugs] Debug Mode: \u001b[1;31mOFF\u001b[0m");
			log.info("[Hugs] Debug information will \u001b[1;31mnot\u001b[0m be sent to console.");
		}else{
			log.info("[Hugs] Debug Mode: \u001b[1;32mON\u001b[0m");
			log.info("[Hugs] Debug information \u001b[1;32mwill\u001b[0m be sent to console.");
		}
		
		log.info("[Hugs] \u001b[1;31m+\u001b[0m\u001b[30m-----------------------------------\u001b[0m\u001b[1;31m+\u001b[0m");
		log.info("[Hugs]  ");
		log.info("[Hugs]             \u001b[1;37mCreated By:\u001b[0m");
		log.info("[Hugs]          \u001b[1;37mExampleAuthor\u001b[0m");
		log.info("[Hugs]         \u001b[1;30mHugs Plugin\u001b[0m \u001b[1;32mEnabled\u001b[0m");
		log.info("[Hugs]  ");
		log.info("[Hugs] \u001b[1;31m+\u001b[0m\u001b[30m-----------------------------------\u001b[0m\u001b[1;31m+\u001b[0m");
		
	}
	
	@Override
	public void onDisable(){
		
		
		// The data is re-read from disk and written straight back. Anything held only in memory
		// and not yet saved is dropped, and the file ends up holding what was just read.
		reloadData();
		log.info("[Hugs] Data was reloaded by the plugin");
		saveData();
		log.info("[Hugs] Data was saved by the plugin");
		
		log.info("[Hugs] \u001b[1;31m+\u001b[0m\u001b[30m-----------------------------------\u001b[0m\u001b[1;31m+\u001b[0m");
		log.info("[Hugs]  ");
		log.info("[Hugs]         \u001b[1;30mHugs Plugin\u001b[0m \u001b[1;31mDisabled\u001b[0m");
		log.info("[Hugs]  ");
		log.info("[Hugs] \u001b[1;31m+\u001b[0m\u001b[30m-----------------------------------\u001b[0m\u001b[1;31m+\u001b[0m");
		
	}
	
	/**
	 * Custom method to reload the config
	 * 
	 * @param sender A CommandSender to print out the result
	 */
	public void reload(CommandSender sender){
		
		// reloadConfig re-reads config.yml from disk. Later getConfig calls, including those in
		// giveHug, see the new values.
		reloadConfig();
		if(getConfig().getBoolean("settings.debug_mode") == true){
			log.info("[Hugs] Configuration Reloaded by " + sender.getName());
		}
		
	}
	
	/**
	 * Custom method used to give a hug between {@link Player} player and {@link Player} receiver 
	 * 
	 * @param player The {@link Player} that is giving the hug 
	 * @param receiver The {@link Player} that is receiving the hug
	 */
	public void giveHug(Player player, Player receiver){
		
		// Each message string has %prefix% and %target% or %sender% replaced in turn, and then '&'
		// colour codes are translated. For example, "%prefix% You hugged %target%" sent to Alex
		// becomes the prefix text, then "You hugged Alex".
		String hugPrefix = getConfig().getString("messages.prefix");
		
		String hugsMTS = getConfig().getString("messages.message_to_sender").replace("%target%", receiver.getName());
		hugsMTS = hugsMTS.replace("%prefix%", hugPrefix);
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', hugsMTS));
		
		String hugsMTR = getConfig().getString("messages.message_to_target").replace("%sender%", player.getName());
		hugsMTR = hugsMTR.replace("%prefix%", hugPrefix);
		receiver.sendMessage(ChatColor.translateAlternateColorCodes('&', hugsMTR));
		
		if(getConfig().getBoolean("messages.broadcast.enabled")){
			
			String hugsBroadcast = getConfig().getString("messages.broadcast.message").replace("%sender%", player.getName().replace("%prefix%", getConfig().getString("messages.prefix")));
			hugsBroadcast = hugsBroadcast.replace("%target%", receiver.getName());
			hugsBroadcast = hugsBroadcast.replace("%prefix%", hugPrefix);
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', hugsBroadcast));
			
		}
		if(getConfig().getBoolean("messages.title_message.enabled")){
			
			try{
				
				String hugsTitle = getConfig().getString("messages.title_message.title").replace("%sender%", player.getName());
				// Any title still on screen is cleared first, so the new title shows right away.
				receiver.resetTitle();
				receiver.sendTitle(ChatColor.translateAlternateColorCodes('&', hugsTitle), ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.title_message.subtitle")));
				
			}catch(Exception e){
				
				log.severe("[Hugs] An error occurred whilst sending the receiver a title and subtitle!");
				
			}
		
		}
		
		// The sound is played in the world at the receiver's location, so nearby players hear it
		// too, at volume 1 and pitch 1.
		receiver.getWorld().playSound(receiver.getLocation(), Sound.ENTITY_CAT_PURR, 1, 1);
		// Particle.valueOf needs the config value to match a Particle constant name exactly, such
		// as the default "HEART". Otherwise it throws IllegalArgumentException. Ten particles
		// spawn one block above the receiver's feet, spread by 0.4, 0.5 and 0.4 on x, y and z, and
		// Player.spawnParticle shows them only to the receiver.
		receiver.spawnParticle(Particle.valueOf(getConfig().getString("settings.particle.effect")), receiver.getLocation().add(0, 1, 0), 10, 0.4, 0.5, 0.4 );
				
		if(getConfig().getBoolean("settings.heal_players_health")){
			// 20 health points is ten hearts, the default maximum. Food level 20 below is a full
			// hunger bar.
			receiver.setHealth(20);
			if(getConfig().getBoolean("settings.debug_mode")){
				log.info("[Hugs] " + player.getName() + " Restored " + receiver.getName() + "'s Health");
			}
		}
		if(getConfig().getBoolean("settings.heal_players_hunger")){
			receiver.setFoodLevel(20);
			if(getConfig().getBoolean("settings.debug_mode")){
				log.info("[Hugs] " + player.getName() + " Restored " + receiver.getName() + "'s Hunger");
			}
		}
		
		// The receiver's UUID text is compared with three fixed strings. A match sends the giver a
		// message and, if developer_reward is on, one cookie.
		if(receiver.getUniqueId().toString().equals("0123456789ab4cde8f0123456789abcd") || receiver.getUniqueId().toString().equals("01234567-89ab-4cde-8f01-23456789abcd") || receiver.getUniqueId().toString().equals("fedcba98-7654-3210-fedc-ba9876543210")){
			player.sendMessage(ChatColor.GOLD + "You hugged the developer of the plugin! :O");
			if(getConfig().getBoolean("settings.debug_mode")){
				log.info("[Hugs] " + player.getName() + " hugged the developer of the plugin! :O");
			}
			if(getConfig().getBoolean("settings.developer_reward")){
				player.getInventory().addItem(new ItemStack(Material.COOKIE, 1));
				if(getConfig().getBoolean("settings.debug_mode")){
					log.info("[Hugs] " + player.getName() + " was given a cookie because they hugged the developer!");
				}
			}
		}
		
		// Re-reading data.yml first makes the increments below build on what is on disk, not on an
		// older in-memory copy.
		reloadData();
		
		// getInt returns 0 for a missing path, so the first hug ever stores 1. If the file holds
		// 4, it becomes 5.
		int totalHugCount = getData().getInt("total_hugs_given");
		getData().set("total_hugs_given", totalHugCount+1 );
		
		// Both counts are read before the player sections are created, so a new player reads 0
		// here. The 0 written during creation is then replaced by 1 below.
		int playerHugCountGiven = getData().getInt("player_data." + player.getUniqueId().toString() + ".hugs_given");
		int playerHugCountReceived = getData().getInt("player_data." + receiver.getUniqueId().toString() + ".hugs_received");
		
		try{
			
			if(getData().getString("player_data") == null){
				getData().createSection("player_data");
			}
			
			if(!getData().contains("player_data." + player.getUniqueId().toString())){
				getData().createSection("player_data." + player.getUniqueId().toString());
				getData().createSection("player_data." + player.getUniqueId().toString() + ".name");
				getData().createSection("player_data." + player.getUniqueId().toString() + ".hugs_given");
				getData().set("player_data." + player.getUniqueId().toString() + ".hugs_given", 0);
				getData().createSection("player_data." + player.getUniqueId().toString() + ".hugs_received");
				getData().set("player_data." + player.getUniqueId().toString() + ".hugs_received", 0);
			}
			
			if(!getData().contains("player_data." + receiver.getUniqueId().toString())){
				getData().createSection("player_data." + receiver.getUniqueId().toString());
				getData().createSection("player_data." + receiver.getUniqueId().toString() + ".name");
				getData().createSection("player_data." + receiver.getUniqueId().toString() + ".hugs_given");
				getData().set("player_data." + receiver.getUniqueId().toString() + ".hugs_given", 0);
				getData().createSection("player_data." + receiver.getUniqueId().toString() + ".hugs_received");
				getData().set("player_data." + receiver.getUniqueId().toString() + ".hugs_received", 0);
			}
			
			// This check passes once the entry exists, so the stored name is refreshed on every
			// hug and follows a player's rename.
			if(getData().contains("player_data." + player.getUniqueId().toString() + ".name")){
				getData().set("player_data." + player.getUniqueId().toString() + ".name", player.getName());
			}
			if(getData().contains("player_data." + receiver.getUniqueId().toString() + ".name")){
				getData().set("player_data." + receiver.getUniqueId().toString() + ".name", receiver.getName());
			}
			
			// If the giver and receiver are the same player, both keys sit under one UUID and each
			// is raised by one.
			getData().set("player_data." + player.getUniqueId().toString() + ".hugs_given", playerHugCountGiven+1);
			getData().set("player_data." + receiver.getUniqueId().toString() + ".hugs_received", playerHugCountReceived+1);
			
		}catch(Exception e){
			log.severe("[Hugs] ERROR: Could not save someone's data!");
		}
		
		// The whole in-memory data, counters included, is written to dfile. An IOException only
		// prints a stack trace.
		saveData();
		
	}
	
	public void saveData(){
		try{
			getData().save(dfile);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The in-memory data is replaced by a fresh parse of dfile, and any unsaved changes are lost.
	 * If the file is missing, YamlConfiguration.loadConfiguration returns an empty configuration.
	 */
	public void reloadData(){
		setData(YamlConfiguration.loadConfiguration(dfile));
	}

	public FileConfiguration getData() {
		return data;
	}


	/**
	 * Only the object returned by later getData calls changes. Code that kept the earlier object
	 * still sees the old data.
	 */
	public void setData(FileConfiguration data) {
		this.data = data;
	}
	
	
	
}
