/*
 * Checks whether a newer release of the plugin is published, and tells the console and joining
 * operators. The constructor starts the check on an async task so that the network request stays
 * off the main thread. When checkForUpdate finds a higher version, it stores that version in
 * static fields and hops back to the main thread to log and to register this listener. onJoin
 * therefore only fires after an update was found. Versions are compared by padding each dotted
 * part to four characters and comparing the resulting strings.
 */
package me.CyneDor.Hugs.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import me.CyneDor.Hugs.HugPlugin;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Updater implements Listener {

	private HugPlugin plugin;
	/**
	 * Sent as the resource parameter of the version request.
	 */
	final int resourceId = 39722;
	/**
	 * Static, so updateAvailable() and getLatestVersion() can be read without an instance; they
	 * stay empty and false until a check finds a newer version.
	 */
	private static String latestVersion = "";
	private static boolean updateAvailable = false;

	public Updater(HugPlugin plugin) {
		this.plugin = plugin;
		Bukkit.getScheduler().runTaskAsynchronously(plugin, new Runnable() {
			@Override
			public void run() {
				if (checkForUpdate()) {
					// runTask moves the logging and the listener registration onto the main server
					// thread.
					Bukkit.getScheduler().runTask(plugin, new Runnable() {
						@Override
						public void run() {
							Utils.log.info("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY
									+ "-------------------- " + Utils.ANSI_LIGHT_GRAY + "Hugs Manual Updater v1.0"
									+ Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + " --------------------" + Utils.ANSI_RESET
									+ Utils.ANSI_RED + "+" + Utils.ANSI_RESET);
							Utils.log.info("[Hugs] " + "There is an update available for the Hugs Plugin!");
							Utils.log.info("[Hugs] " + "Current Version: " + Utils.ANSI_YELLOW
									+ plugin.getDescription().getVersion() + Utils.ANSI_RESET);
							Utils.log.info("[Hugs] " + "Latest Version: " + Utils.ANSI_GREEN
									+ getLatestVersion() + Utils.ANSI_RESET);
							Utils.log.info("[Hugs] " + "Download it at: " + Utils.ANSI_DARK_AQUA
									+ "https://www.spigotmc.org/resources/hugs.39722/" + Utils.ANSI_RESET);
							Utils.log.info("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY
									+ "------------------------------------------------------------------"
									+ Utils.ANSI_RESET + Utils.ANSI_RED + "+" + Utils.ANSI_RESET);

							// Registration happens only here, so operators are told on join only
							// when a newer version was found.
							register();
						}
					});
				} else {
					// When there is no update, or the request failed, the summary is logged
					// directly from the async task.
					Utils.log.info("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY
							+ "-------------------- " + Utils.ANSI_LIGHT_GRAY + "Hugs Manual Updater v1.0"
							+ Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + " --------------------" + Utils.ANSI_RESET
							+ Utils.ANSI_RED + "+" + Utils.ANSI_RESET);
					Utils.log.info("[Hugs] " + "No update available.");
					Utils.log.info("[Hugs] " + "You have the latest version of Hugs.");
					Utils.log.info("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY
							+ "------------------------------------------------------------------" + Utils.ANSI_RESET
							+ Utils.ANSI_RED + "+" + Utils.ANSI_RESET);
				}
			}

		});
	}

	private void register() {
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * MONITOR priority runs this after other handlers, and only operators receive the notice.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onJoin(PlayerJoinEvent event) {
		if (event.getPlayer().isOp()) {
			event.getPlayer().sendMessage(Utils
					.colorChat("&8&m---------------&b Hugs Manual Updater 1.0 &8&m---------------"));
			event.getPlayer()
					.sendMessage(Utils.colorChat("&7There is an update available for the Hugs Plugin!"));
			event.getPlayer().sendMessage(
					Utils.colorChat("&7Current Version: &e" + plugin.getDescription().getVersion()));
			event.getPlayer()
					.sendMessage(Utils.colorChat("&7Latest Version: &a" + getLatestVersion()));
			event.getPlayer().sendMessage(Utils.colorChat("&7Download it at: "));
			event.getPlayer()
					.sendMessage(Utils.colorChat("&ehttps://www.spigotmc.org/resources/hugs.39722/"));
			event.getPlayer().sendMessage(
					Utils.colorChat("&8&m----------------------------------------------------"));
		}
	}

	/**
	 * Posts the resource id and reads the first response line as the version. An answer longer
	 * than seven characters is rejected and null is returned. Any exception, including the one
	 * raised when there is no response line at all, logs a notice and also returns null.
	 */
	private String getSpigotVersion() {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php")
					.openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			try (OutputStream out = con.getOutputStream()) {
				out.write(("key=YOUR_API_KEY&resource=" + this.resourceId).getBytes("UTF-8"));
			}
			String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();

			if (version.length() <= 7) {
				return version;
			}
		} catch (Exception ex) {
			Utils.log.info("[Hugs] " + "Unable to check for updates.");
			Utils.log.info("[Hugs] " + "Is the server in offline mode?");
		} finally {
			// Also closes the response stream that the reader reads, and the socket.
			if (con != null) {
				con.disconnect();
			}
		}
		return null;
	}

	/**
	 * True only when the padded current version sorts strictly below the new one, so equal
	 * versions give false.
	 */
	private boolean checkHigher(String currentVersion, String newVersion) {
		String current = toReadable(currentVersion), newVers = toReadable(newVersion);

		if (current.compareTo(newVers) < 0) {
			return true;
		}
		return false;
	}

	/**
	 * A null version from the request counts as no update and leaves the static fields untouched.
	 */
	public boolean checkForUpdate() {
		String newVersion = getSpigotVersion();
		if (newVersion != null && checkHigher(plugin.getDescription().getVersion(), newVersion)) {
			latestVersion = newVersion;
			updateAvailable = true;
			return true;
		}
		return false;
	}

	public static boolean updateAvailable() {
		return updateAvailable;
	}
	
	public static String getLatestVersion() {
		return latestVersion;
	}

	// Pads every version part to four characters so versions compare as strings.
	private String toReadable(String version) {
		// Pattern.LITERAL makes the dot a plain separator instead of the regex any-character, and
		// every v is removed before splitting.
		String[] split = Pattern.compile(".", Pattern.LITERAL).split(version.replace("v", ""));
		version = "";
		for (String s : split) {
			// %4s left-pads each part with spaces, so 1.2.9 becomes '   1   2   9' and 1.2.10
			// becomes '   1   2  10'. A space sorts before a digit, so 9 ranks below 10. A version
			// with fewer parts is a prefix and sorts lower. Parts longer than four characters are
			// not cut.
			version += String.format("%4s", s);
		}
		return version;
	}

}
