/*
 * Shared helpers: a logger, ANSI escape strings for coloring console output, and static formatters
 * for chat text. Everything except the plugin field is static, so callers use Utils.log and
 * Utils.colorChat without creating an instance.
 */
package me.CyneDor.Hugs.Utils;

import java.util.logging.Logger;

import me.CyneDor.Hugs.HugPlugin;

import org.bukkit.ChatColor;

public class Utils {
	public Utils(HugPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Only set by the constructor; none of the static helpers read it.
	 */
	public final HugPlugin plugin;
	

	/**
	 * One logger shared by all classes through Utils.log; callers add the [Hugs] prefix to each
	 * message by hand.
	 */
	public static final Logger log = Logger.getLogger("Minecraft");

	// For console messages

	private static final char ESC_CHAR = (char) 27;
	
	/**
	 * Each constant is ESC followed by an SGR code, and the 1; forms select the bright variant.
	 * ANSI_RESET must follow a colored segment, or the color carries into later console text.
	 */
	public static final String ANSI_RESET = ESC_CHAR + "[0m";
	public static final String ANSI_BLACK = ESC_CHAR + "[30m";
	public static final String ANSI_DARK_GRAY = ESC_CHAR + "[1;30m";
	public static final String ANSI_DARK_RED = ESC_CHAR + "[0;31m";
	public static final String ANSI_RED = ESC_CHAR + "[1;31m";
	public static final String ANSI_DARK_GREEN = ESC_CHAR + "[0;32m";
	public static final String ANSI_GREEN = ESC_CHAR + "[1;32m";
	public static final String ANSI_GOLD = ESC_CHAR + "[0;33m";
	public static final String ANSI_YELLOW = ESC_CHAR + "[1;33m";
	public static final String ANSI_DARK_BLUE = ESC_CHAR + "[0;34m";
	public static final String ANSI_BLUE = ESC_CHAR + "[1;34m";
	public static final String ANSI_DARK_PURPLE = ESC_CHAR + "[0;35m";
	public static final String ANSI_LIGHT_PURPLE = ESC_CHAR + "[1;35m";
	public static final String ANSI_DARK_AQUA = ESC_CHAR + "[0;36m";
	public static final String ANSI_AQUA = ESC_CHAR + "[1;36m";
	public static final String ANSI_LIGHT_GRAY = ESC_CHAR + "[0;37m";
	public static final String ANSI_WHITE = ESC_CHAR + "[1;37m";
	
	/**
	 * Background colors use codes 40 to 47 and can be combined with the foreground constants
	 * above.
	 */
	public static final String ANSI_BLACK_BACKGROUND = ESC_CHAR + "[40m";
	public static final String ANSI_RED_BACKGROUND = ESC_CHAR + "[41m";
	public static final String ANSI_GREEN_BACKGROUND = ESC_CHAR + "[42m";
	public static final String ANSI_YELLOW_BACKGROUND = ESC_CHAR + "[43m";
	public static final String ANSI_BLUE_BACKGROUND = ESC_CHAR + "[44m";
	public static final String ANSI_PURPLE_BACKGROUND = ESC_CHAR + "[45m";
	public static final String ANSI_CYAN_BACKGROUND = ESC_CHAR + "[46m";
	public static final String ANSI_WHITE_BACKGROUND = ESC_CHAR + "[47m";

	// Example: log.info("[Hugs] " + Utils.ANSI_RED + "This is a test." +
	// Utils.ANSI_RESET);

	public static String formatJSON(String msg) {
		// Wraps msg in a single text component, so hi gives {"text":"hi"}; backslashes and double
		// quotes in msg are escaped.
		return "{\"text\":\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
	}

	// Example: Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
	// "tellraw @a " + Utils.formatJSON(Utils.colorChat("&eThis is a test.")));

	public static String colorChat(String s) {
		// Replaces & with the section sign only where it comes before a valid color or format
		// code, so &eHi becomes yellow Hi while a lone & stays as it is.
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	// Example: Bukkit.broadcastMessage(colorChat("&eThis is a test."));

}
