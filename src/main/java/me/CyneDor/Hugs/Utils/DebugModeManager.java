/*
 * Writes the plugin's configuration reports and its enable and disable banners to the server log,
 * colouring values with the ANSI constants held in Utils. Both reports read their values fresh
 * from plugin.getConfig() on each call. Both also resolve the configured particle and sound names,
 * then store the enum values and the particleEnabled and soundEnabled flags on the plugin. So a
 * report is not only output: it also updates those plugin fields. The full report adds title
 * timings, feature enabled flags, volume and pitch to what the light report prints.
 */
package me.CyneDor.Hugs.Utils;

import me.CyneDor.Hugs.HugPlugin;

import org.bukkit.Particle;
import org.bukkit.Sound;

public class DebugModeManager {

	/**
	 * The plugin supplies the configuration and receives the resolved particle, sound and flag
	 * values.
	 */
	private final HugPlugin plugin;

	public DebugModeManager(HugPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Short report: health and hunger restoring, cooldown, particle and sound names with their
	 * checks, and the debug mode state.
	 */
	public void sendLightConfigSettings(){
		Utils.log.info("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + "----------: " + Utils.ANSI_LIGHT_GRAY + "Current Configuration Settings" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + " :----------" + Utils.ANSI_RESET + Utils.ANSI_RED + "+" + Utils.ANSI_RESET);

		// Boolean keys that are missing read as false, so an absent key prints the red "false".
		if(plugin.getConfig().getBoolean("settings.heal_players_health")){
			Utils.log.info("[Hugs] Restore player's health: " + Utils.ANSI_GREEN + "true" + Utils.ANSI_RESET);
		} else {
			Utils.log.info("[Hugs] Restore player's health: " + Utils.ANSI_RED + "false" + Utils.ANSI_RESET);
		}

		if(plugin.getConfig().getBoolean("settings.heal_players_hunger")){
			Utils.log.info("[Hugs] Restore player's hunger: " + Utils.ANSI_GREEN + "true" + Utils.ANSI_RESET);
		} else {
			Utils.log.info("[Hugs] Restore player's hunger: " + Utils.ANSI_RED + "false" + Utils.ANSI_RESET);
		}

		// Picks the unit's plural form by value, for example a cooldown of 1 logs "1 second" and 5
		// logs "5 seconds".
		if(plugin.getConfig().getInt("settings.cooldown") == 1){
			Utils.log.info("[Hugs] Cooldown: " + plugin.getConfig().getInt("settings.cooldown") + " second");
		} else {
			Utils.log.info("[Hugs] Cooldown: " + plugin.getConfig().getInt("settings.cooldown") + " seconds");
		}

		// The raw configured name is logged before the check, so an invalid name is still shown
		// next to its warning.
		Utils.log.info("[Hugs] Particle Effect: " + plugin.getConfig().getString("settings.particles.effect"));
		String particleEffect = plugin.getConfig().getString("settings.particles.effect");
		// Particle.valueOf throws for a name that is not a constant and for a missing key, and the
		// catch turns either case into particleEnabled false. In that case plugin.particle keeps
		// whatever value it held before.
		try {
			plugin.particle = Particle.valueOf(particleEffect);
			if (plugin.particle == null) {
				plugin.particleEnabled = false;
			}
			plugin.particleEnabled = true;
		} catch (Exception e){
			plugin.particleEnabled = false;
		}

		// The three warning lines appear only when the particle name failed to resolve.
		if (!plugin.particleEnabled){
			Utils.log.warning("[Hugs]     " + Utils.ANSI_YELLOW + "WARNING:" + Utils.ANSI_RESET + " The particle effect is invalid!");
			Utils.log.warning("[Hugs]     Valid particle effects can be found at:");
			Utils.log.warning("[Hugs]     " + Utils.ANSI_DARK_AQUA + "https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Particle.html" + Utils.ANSI_RESET);
		}

		Utils.log.info("[Hugs] Sound Effect: " + plugin.getConfig().getString("settings.sound_settings.sound"));
		String soundEffect = plugin.getConfig().getString("settings.sound_settings.sound");
		// Sound names are checked the same way: a name that does not match a Sound constant leaves
		// soundEnabled false and plugin.sound unchanged.
		try {
			plugin.sound = Sound.valueOf(soundEffect);
			if (plugin.sound == null) {
				plugin.soundEnabled = false;
			}
			plugin.soundEnabled = true;
		} catch (Exception e){
			plugin.soundEnabled = false;
		}

		if (!plugin.soundEnabled){
			Utils.log.warning("[Hugs]     " + Utils.ANSI_YELLOW + "WARNING:" + Utils.ANSI_RESET + " The sound effect is invalid!");
			Utils.log.warning("[Hugs]     Valid sound effects can be found at:");
			Utils.log.warning("[Hugs]     " + Utils.ANSI_DARK_AQUA + "https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Sound.html" + Utils.ANSI_RESET);
		}

		// The condition is negated, so the OFF lines come first and a missing key counts as off.
		if(!plugin.getConfig().getBoolean("settings.debug_mode_settings.basic_debug_mode.enabled")){
			Utils.log.info("[Hugs] Basic Debug Mode: " + Utils.ANSI_RED + "OFF" + Utils.ANSI_RESET);
			Utils.log.info("[Hugs] Debug information will " + Utils.ANSI_RED + "not" + Utils.ANSI_RESET + " be sent to console.");
		} else {
			Utils.log.info("[Hugs] Basic Debug Mode: " + Utils.ANSI_GREEN + "ON" + Utils.ANSI_RESET);
			Utils.log.info("[Hugs] Debug information " + Utils.ANSI_GREEN + "will" + Utils.ANSI_RESET + " be sent to console.");
		}
	}

	/**
	 * Longer report printed in sections, each with a heading line and indented values. The
	 * cooldown line comes near the end here rather than after hunger as in the short report.
	 */
	public void sendFullConfigSettings(){
		Utils.log.info("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + "----------: " + Utils.ANSI_LIGHT_GRAY + "Current Configuration Settings" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + " :----------" + Utils.ANSI_RESET + Utils.ANSI_RED + "+" + Utils.ANSI_RESET);

		if(plugin.getConfig().getBoolean("settings.heal_players_health")){
			Utils.log.info("[Hugs] Restore player's health: " + Utils.ANSI_GREEN + "true" + Utils.ANSI_RESET);
		} else {
			Utils.log.info("[Hugs] Restore player's health: " + Utils.ANSI_RED + "false" + Utils.ANSI_RESET);
		}

		if(plugin.getConfig().getBoolean("settings.heal_players_hunger")){
			Utils.log.info("[Hugs] Restore player's hunger: " + Utils.ANSI_GREEN + "true" + Utils.ANSI_RESET);
		} else {
			Utils.log.info("[Hugs] Restore player's hunger: " + Utils.ANSI_RED + "false" + Utils.ANSI_RESET);
		}

		Utils.log.info("[Hugs] Title Message Settings:");

		if(plugin.getConfig().getBoolean("messages.title_message.enabled")){
			Utils.log.info("[Hugs]   Enabled: " + Utils.ANSI_GREEN + "true" + Utils.ANSI_RESET);
		} else {
			Utils.log.info("[Hugs]   Enabled: " + Utils.ANSI_RED + "false" + Utils.ANSI_RESET);
		}

		// Each title timing is read again for the log text after the comparison, and a value of 1
		// selects the singular word.
		if(plugin.getConfig().getInt("messages.title_message.fade-in") == 1){
			Utils.log.info("[Hugs]   Fade-In: " + plugin.getConfig().getInt("messages.title_message.fade-in") + " second");
		} else {
			Utils.log.info("[Hugs]   Fade-In: " + plugin.getConfig().getInt("messages.title_message.fade-in") + " seconds");
		}

		if(plugin.getConfig().getInt("messages.title_message.stay") == 1){
			Utils.log.info("[Hugs]   Stay: " + plugin.getConfig().getInt("messages.title_message.stay") + " second");
		} else {
			Utils.log.info("[Hugs]   Stay: " + plugin.getConfig().getInt("messages.title_message.stay") + " seconds");
		}

		if(plugin.getConfig().getInt("messages.title_message.fade-out") == 1){
			Utils.log.info("[Hugs]   Fade-Out: " + plugin.getConfig().getInt("messages.title_message.fade-out") + " second");
		} else {
			Utils.log.info("[Hugs]   Fade-Out: " + plugin.getConfig().getInt("messages.title_message.fade-out") + " seconds");
		}

		Utils.log.info("[Hugs] Particle Effect Settings:");

		// The enabled flag is logged separately from the validity check below. A configured name
		// can be valid while the feature is off, or the reverse.
		if(plugin.getConfig().getBoolean("settings.particles.enabled")){
			Utils.log.info("[Hugs]   Enabled: " + Utils.ANSI_GREEN + "true" + Utils.ANSI_RESET);
		} else {
			Utils.log.info("[Hugs]   Enabled: " + Utils.ANSI_RED + "false" + Utils.ANSI_RESET);
		}

		Utils.log.info("[Hugs]   Particle Effect: " + plugin.getConfig().getString("settings.particles.effect"));
		// Same name check as in the short report; running either report refreshes plugin.particle
		// and particleEnabled.
		String particleEffect = plugin.getConfig().getString("settings.particles.effect");
		try {
			plugin.particle = Particle.valueOf(particleEffect);
			if (plugin.particle == null) {
				plugin.particleEnabled = false;
			}
			plugin.particleEnabled = true;
		} catch (Exception e){
			plugin.particleEnabled = false;
		}

		if (!plugin.particleEnabled){
			Utils.log.warning("[Hugs]     " + Utils.ANSI_YELLOW + "WARNING:" + Utils.ANSI_RESET + " The particle effect is invalid!");
			Utils.log.warning("[Hugs]     Valid particle effects can be found at:");
			Utils.log.warning("[Hugs]     " + Utils.ANSI_DARK_AQUA + "https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Particle.html" + Utils.ANSI_RESET);
		}

		Utils.log.info("[Hugs] Sound Effect Settings:");

		if(plugin.getConfig().getBoolean("settings.sound_settings.enabled")){
			Utils.log.info("[Hugs]   Enabled: " + Utils.ANSI_GREEN + "true" + Utils.ANSI_RESET);
		} else {
			Utils.log.info("[Hugs]   Enabled: " + Utils.ANSI_RED + "false" + Utils.ANSI_RESET);
		}

		Utils.log.info("[Hugs]   Sound Effect: " + plugin.getConfig().getString("settings.sound_settings.sound"));
		String soundEffect = plugin.getConfig().getString("settings.sound_settings.sound");
		// Same name check as in the short report; running either report refreshes plugin.sound and
		// soundEnabled.
		try {
			plugin.sound = Sound.valueOf(soundEffect);
			if (plugin.sound == null) {
				plugin.soundEnabled = false;
			}
			plugin.soundEnabled = true;
		} catch (Exception e){
			plugin.soundEnabled = false;
		}

		if (!plugin.soundEnabled){
			Utils.log.warning("[Hugs]     " + Utils.ANSI_YELLOW + "WARNING:" + Utils.ANSI_RESET + " The sound effect is invalid!");
			Utils.log.warning("[Hugs]     Valid sound effects can be found at:");
			Utils.log.warning("[Hugs]     " + Utils.ANSI_DARK_AQUA + "https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Sound.html" + Utils.ANSI_RESET);
		}

		// Volume and pitch are read with getInt and logged without any checks.
		Utils.log.info("[Hugs]   Volume: " + plugin.getConfig().getInt("settings.sound_settings.volume") + " dB");

		Utils.log.info("[Hugs]   Pitch: " + plugin.getConfig().getInt("settings.sound_settings.pitch") + " Hz");

		if(plugin.getConfig().getInt("settings.cooldown") == 1){
			Utils.log.info("[Hugs] Command Cooldown: " + plugin.getConfig().getInt("settings.cooldown") + " second");
		} else {
			Utils.log.info("[Hugs] Command Cooldown: " + plugin.getConfig().getInt("settings.cooldown") + " seconds");
		}

		// Same debug mode lines as the short report.
		if(!plugin.getConfig().getBoolean("settings.debug_mode_settings.basic_debug_mode.enabled")){
			Utils.log.info("[Hugs] Basic Debug Mode: " + Utils.ANSI_RED + "OFF" + Utils.ANSI_RESET);
			Utils.log.info("[Hugs] Debug information will " + Utils.ANSI_RED + "not" + Utils.ANSI_RESET + " be sent to console.");
		} else {
			Utils.log.info("[Hugs] Basic Debug Mode: " + Utils.ANSI_GREEN + "ON" + Utils.ANSI_RESET);
			Utils.log.info("[Hugs] Debug information " + Utils.ANSI_GREEN + "will" + Utils.ANSI_RESET + " be sent to console.");
		}
	}

	/**
	 * Fixed banner for plugin start; it reads no configuration.
	 */
	public void sendPluginEnableWatermark(){
		Utils.log.info("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + "-----------------------------------" + Utils.ANSI_RESET + Utils.ANSI_RED + "+" + Utils.ANSI_RESET);
		Utils.log.info("[Hugs] ");
		Utils.log.info("[Hugs]             " + Utils.ANSI_WHITE + "Created By:" + Utils.ANSI_RESET);
		Utils.log.info("[Hugs]          " + Utils.ANSI_WHITE + "ExampleCreator" + Utils.ANSI_RESET);
		Utils.log.info("[Hugs]         " + Utils.ANSI_DARK_GRAY + "Hugs Plugin" + Utils.ANSI_RESET + Utils.ANSI_GREEN + " Enabled" + Utils.ANSI_RESET);
		Utils.log.info("[Hugs] ");
		Utils.log.info("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + "-----------------------------------" + Utils.ANSI_RESET + Utils.ANSI_RED + "+" + Utils.ANSI_RESET);
	}

	/**
	 * Fixed closing banner, with the same border lines as the start banner.
	 */
	public void sendPluginDisableWatermark(){
		Utils.log.info("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + "-----------------------------------" + Utils.ANSI_RESET + Utils.ANSI_RED + "+" + Utils.ANSI_RESET);
		Utils.log.info("[Hugs] ");
		Utils.log.info("[Hugs]         " + Utils.ANSI_DARK_GRAY + "Hugs Plugin" + Utils.ANSI_RESET + Utils.ANSI_RED + " Disabled" + Utils.ANSI_RESET);
		Utils.log.info("[Hugs] ");
		Utils.log.info("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + "-----------------------------------" + Utils.ANSI_RESET + Utils.ANSI_RED + "+" + Utils.ANSI_RESET);
	}

}
