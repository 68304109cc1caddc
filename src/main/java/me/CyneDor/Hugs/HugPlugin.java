/*
 * Runs the Hugs plugin: on enable it builds its helpers, binds the hug and hugs commands, and
 * picks a title sender that matches the server's internal package version, disabling itself when
 * none fits. giveHug is the main action: it reads every message, title, particle, sound and
 * healing option from config.yml, applies them to the two players, and then updates per-player hug
 * counts in a separate data file. That data lives in the FileManager's data field, which getData,
 * setData, reloadData and saveData all share. registerClasses must run before anything else, since
 * every later step uses the objects it creates.
 */
package me.CyneDor.Hugs;

import java.io.IOException;

import me.CyneDor.Hugs.Commands.HugCommand;
import me.CyneDor.Hugs.Commands.HugsCommand;
import me.CyneDor.Hugs.TitleManagers.Title_Manager;
import me.CyneDor.Hugs.TitleManagers.Title_v1_10_R1;
import me.CyneDor.Hugs.TitleManagers.Title_v1_11_R1;
import me.CyneDor.Hugs.TitleManagers.Title_v1_12_R1;
import me.CyneDor.Hugs.TitleManagers.Title_v1_9_R1;
import me.CyneDor.Hugs.TitleManagers.Title_v1_9_R2;
import me.CyneDor.Hugs.Utils.DebugModeManager;
import me.CyneDor.Hugs.Utils.FileManager;
import me.CyneDor.Hugs.Utils.PlaceholderAPIHook;
import me.CyneDor.Hugs.Utils.Updater;
import me.CyneDor.Hugs.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class HugPlugin extends JavaPlugin implements Listener {
    private HugCommand hugCommand;
    private HugsCommand hugsCommand;
    private PlaceholderAPIHook placeholderHook;
    private Updater updater;
    /**
     * Left null until setupTitle finds a matching server version; giveHug calls it only when
     * titles are enabled in config.
     */
    private Title_Manager titleManager;
    private FileManager fileManager;
    private DebugModeManager debugManager;
    public Sound sound;
    public boolean soundEnabled;
    public Particle particle;
    public boolean particleEnabled;

    @Override
    public void onEnable() {
        // The command executors are built in registerClasses, so this call has to come before
        // registerCommands, or setExecutor would get null.
        registerClasses();
        registerCommands();
        registerEvents();

        // setupTitle returns only "success" or "failure", so any result other than "failure" means
        // a title manager was assigned.
        if (!(setupTitle().equals("failure"))) {
            Utils.log.info("[Hugs] TitleManager Setup Successful");

            // The hook is only built when PlaceholderAPI is already enabled. Any exception from
            // hooking is logged, and startup carries on without it.
            if (Bukkit.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                placeholderHook = new PlaceholderAPIHook(this);
                Utils.log.info("[Hugs] PlaceholderAPI is enabled!");
                Utils.log.info("[Hugs] Attempting to hook into PlaceholderAPI");

                try {
                    placeholderHook.hook();
                    Utils.log.info("[Hugs] Successfully hooked into PlaceholderAPI");
                } catch (Exception ex) {
                    Utils.log.severe("[Hugs] An error occured whilst hooking into PlaceholderAPI");
                    Utils.log.severe("[Hugs] Printing stack trace:");
                    ex.printStackTrace();
                    Utils.log.severe("[Hugs] End of stack trace.");
                }
            } else {
                Utils.log.info("[Hugs] PlaceholderAPI is not enabled");
                Utils.log.info("[Hugs] Cancelling attempt to hook into PlaceholderAPI");
            }

            // Runs before the update and debug checks below so that the config and data files
            // exist before their settings are read.
            fileManager.checkForAndCreateFiles();

            if (this.getConfig().getBoolean("settings.check_for_updates")) {
                updater = new Updater(this);
                updater.checkForUpdate();
            }

            if (this.getConfig().getBoolean("settings.debug_mode_settings.startup_debug_mode.normal_startup.show_current_settings")) {
                debugManager.sendFullConfigSettings();
            }

            // Only the success path reaches this watermark. The failure path below disables the
            // plugin instead.
            debugManager.sendPluginEnableWatermark();
        } else {
            Utils.log.severe("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + "------------------------------------------------------------" + Utils.ANSI_RESET + Utils.ANSI_RED + "+" + Utils.ANSI_RESET);
            Utils.log.severe("[Hugs] " + Utils.ANSI_RED + "ERROR:" + Utils.ANSI_RESET + " TitleManager Setup Failed! Disabling Plugin");
            Utils.log.severe("[Hugs] Your server version is not compatible with this plugin!");
            Utils.log.severe("[Hugs] Compatible Versions: " + Utils.ANSI_GREEN + "v1_9_R1" + Utils.ANSI_RESET
                    + Utils.ANSI_LIGHT_GRAY + ", " + Utils.ANSI_GREEN + "v1_9_R2" + Utils.ANSI_RESET
                    + Utils.ANSI_LIGHT_GRAY + ", " + Utils.ANSI_GREEN + "v1_10_R1" + Utils.ANSI_RESET
                    + Utils.ANSI_LIGHT_GRAY + ", " + Utils.ANSI_GREEN + "v1_11_R1" + Utils.ANSI_RESET
                    + Utils.ANSI_LIGHT_GRAY + ", " + Utils.ANSI_GREEN + "v1_12_R1" + Utils.ANSI_RESET);
            Utils.log.severe("[Hugs] " + Utils.ANSI_RED + "+" + Utils.ANSI_RESET + Utils.ANSI_DARK_GRAY + "------------------------------------------------------------" + Utils.ANSI_RESET + Utils.ANSI_RED + "+" + Utils.ANSI_RESET);
            // Commands and the listener were already registered above, but disabling the plugin
            // here stops them from being used.
            Bukkit.getServer().getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onDisable() {
        // Loads the data file from disk again and writes it back. Anything changed in memory since
        // the last save is replaced by the file's contents before saving. giveHug already saves
        // after every hug.
        if (this.getDataFolder().exists()) {
            reloadData();
            Utils.log.info("[Hugs] Data was reloaded by the plugin");
            saveData();
            Utils.log.info("[Hugs] Data was saved by the plugin");

        }

        // debugManager is always set here because onEnable calls registerClasses before any of its
        // other steps.
        debugManager.sendPluginDisableWatermark();
    }

    // Register Classes
    private void registerClasses() {
        fileManager = new FileManager(this);
        debugManager = new DebugModeManager(this);

        hugCommand = new HugCommand(this);
        hugsCommand = new HugsCommand(this);

    }

    // Register Commands
    private void registerCommands() {
        this.getCommand("hug").setExecutor(hugCommand);
        this.getCommand("hugs").setExecutor(hugsCommand);


    }

    // Register Events
    public void registerEvents() {
        // Registers this class as a listener, although the shown code defines no event handler
        // methods.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
    }

    // Reload
    public void reload(CommandSender sender) {
        // Recreates any missing files first, so that reloadConfig below reads an existing
        // config.yml.
        fileManager.checkForAndCreateFiles();
        this.reloadConfig();

        if (this.getConfig().getBoolean("settings.debug_mode_settings.basic_debug_mode.enabled")) {
            Utils.log.info("[Hugs] The Hugs Configuration was reloaded by " + sender.getName());
            // If both flags are set, the full dump takes precedence over the lighter settings
            // dump.
            if (this.getConfig().getBoolean("settings.debug_mode_settings.basic_debug_mode.show_all_settings_on_reload")) {
                debugManager.sendFullConfigSettings();
            } else if (this.getConfig().getBoolean("settings.debug_mode_settings.basic_debug_mode.show_settings_on_reload")) {
                debugManager.sendLightConfigSettings();
            }
        }
    }

    // Title Version Setup
    private String setupTitle() {
        String version;
        try {
            // Turns the server class's package name into parts and keeps the fourth. For example,
            // "org.bukkit.craftbukkit.v1_12_R1" becomes ["org","bukkit","craftbukkit","v1_12_R1"],
            // giving "v1_12_R1". A package name with fewer than four parts throws, and that is
            // caught below as a failure.
            version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];

        } catch (ArrayIndexOutOfBoundsException VersionNotSupported) {
            return "failure";
        }

        boolean success = false;

        if (version.equals("v1_9_R1")) {
            this.titleManager = new Title_v1_9_R1();
            Utils.log.info("[Hugs] Server Version: " + Utils.ANSI_GREEN + version + Utils.ANSI_RESET);
            success = true;
        } else if (version.equals("v1_9_R2")) {
            this.titleManager = new Title_v1_9_R2();
            Utils.log.info("[Hugs] Server Version: " + Utils.ANSI_GREEN + version + Utils.ANSI_RESET);
            success = true;
        } else if (version.equals("v1_10_R1")) {
            this.titleManager = new Title_v1_10_R1();
            Utils.log.info("[Hugs] Server Version: " + Utils.ANSI_GREEN + version + Utils.ANSI_RESET);
            success = true;
        } else if (version.equals("v1_11_R1")) {
            this.titleManager = new Title_v1_11_R1();
            Utils.log.info("[Hugs] Server Version: " + Utils.ANSI_GREEN + version + Utils.ANSI_RESET);
            success = true;
        } else if (version.equals("v1_12_R1")) {
            this.titleManager = new Title_v1_12_R1();
            Utils.log.info("[Hugs] Server Version: " + Utils.ANSI_GREEN + version + Utils.ANSI_RESET);
            success = true;
        } else {
            // 1.8 versions log a warning and 1.7 versions log an error. Any other unknown version
            // falls through with success still false, so it also returns "failure", but without a
            // version log line.
            if (version.contains("v1_8")) {
                Utils.log.warning("[Hugs] Server Version: " + Utils.ANSI_RED + version + Utils.ANSI_RESET);
                return "failure";
            } else if (version.contains("v1_7")) {
                Utils.log.severe("[Hugs] Server Version: " + Utils.ANSI_RED + version + Utils.ANSI_RESET);
                return "failure";
            }
        }

        if (success) {
            return "success";
        } else {
            return "failure";
        }
    }

    // Send Hug to Receiver
    public void giveHug(Player player, Player receiver) {
        String hugPrefix = this.getConfig().getString("messages.prefix");

        if (hugPrefix == null) {
            hugPrefix = "&3&lHugs &8>>";
        }

        // Message to Sender
        String hugsMTS = this.getConfig().getString("messages.message_to_sender");

        if (hugsMTS == null) {
            hugsMTS = "%prefix% &cYou Have Hugged &7&l%target%";
        }

        // Placeholders are plain text replacements, so %prefix% is filled in after %target%. Color
        // codes written as & are converted by Utils.colorChat only when the message is sent.
        hugsMTS = hugsMTS.replace("%target%", receiver.getName());
        hugsMTS = hugsMTS.replace("%prefix%", hugPrefix);

        player.sendMessage(Utils.colorChat(hugsMTS));

        // Message to Target / Receiver
        String hugsMTR = this.getConfig().getString("messages.message_to_target");

        if (hugsMTR == null) {
            hugsMTR = "%prefix% &cYou Have Been Hugged By &7&l%sender%";
        }

        hugsMTR = hugsMTR.replace("%sender%", player.getName());
        hugsMTR = hugsMTR.replace("%prefix%", hugPrefix);

        receiver.sendMessage(Utils.colorChat(hugsMTR));

        // Broadcast Message
        if (this.getConfig().getBoolean("messages.broadcast.enabled")) {
            String hugsBroadcast = this.getConfig().getString("messages.broadcast.message").replace("%sender%", player.getName());
            hugsBroadcast = hugsBroadcast.replace("%target%", receiver.getName());
            hugsBroadcast = hugsBroadcast.replace("%prefix%", hugPrefix);
            Bukkit.broadcastMessage(Utils.colorChat(hugsBroadcast));
        }

        // Title Message
        if (this.getConfig().getBoolean("messages.title_message.enabled")) {
            try {
                // The title and subtitle only replace %sender%, unlike the chat messages, which
                // also replace %target% and %prefix%.
                String hugsTitle = this.getConfig().getString("messages.title_message.title").replace("%sender%", player.getName());
                String hugsSubTitle = this.getConfig().getString("messages.title_message.subtitle").replace("%sender%", player.getName());
                int fadeIn = this.getConfig().getInt("messages.title_message.fade-in");
                int stay = this.getConfig().getInt("messages.title_message.stay");
                int fadeOut = this.getConfig().getInt("messages.title_message.fade-out");

                // Config times are given in seconds and multiplied by 20 to get ticks. For
                // example, fade-in 1, stay 3 and fade-out 1 become 20, 60 and 20 ticks.
                titleManager.sendTitle(receiver, Utils.colorChat(hugsTitle), (fadeIn * 20), (stay * 20), (fadeOut * 20));
                titleManager.sendSubtitle(receiver, Utils.colorChat(hugsSubTitle), (fadeIn * 20), (stay * 20), (fadeOut * 20));
            } catch (Exception ex) {
                Utils.log.severe("[Hugs] An error occurred whilst sending the receiver a title and subtitle!");
                Utils.log.severe("[Hugs] Printing stack trace:");
                ex.printStackTrace();
                Utils.log.severe("[Hugs] End of stack trace.");
            }
        }

        // Particle Effects
        if (this.getConfig().getBoolean("settings.particles.enabled")) {
            try {
                String particleEffect = this.getConfig().getString("settings.particles.effect");

                if (particleEffect == null) {
                    particleEffect = "HEART";
                }

                try {
                    // Spawns 10 particles one block above the receiver's feet, spread by 0.4, 0.5
                    // and 0.4 on the x, y and z axes. Particle.valueOf throws
                    // IllegalArgumentException for a name that is not a Particle constant, and the
                    // inner catch turns that into a config warning.
                    receiver.spawnParticle(Particle.valueOf(particleEffect), receiver.getLocation().add(0, 1, 0), 10, 0.4d, 0.5d, 0.4d);
                } catch (IllegalArgumentException ex) {
                    Utils.log.warning("[Hugs] " + Utils.ANSI_YELLOW + "WARNING:" + Utils.ANSI_RESET + " The particle effect defined in the config.yml is invalid!");
                    Utils.log.warning("[Hugs] Go to " + Utils.ANSI_GREEN + "https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Particle.html" + Utils.ANSI_RESET + " for a list of valid particle effects.");
                }
            } catch (Exception ex) {
                Utils.log.severe("[Hugs] An error occurred whilst sending the particle effects to the receiver!");
                Utils.log.severe("[Hugs] Printing stack trace:");
                ex.printStackTrace();
                Utils.log.severe("[Hugs] End of stack trace.");
            }
        }

        // Sound Effects
        if (this.getConfig().getBoolean("settings.sound_settings.enabled")) {
            try {
                String sound = this.getConfig().getString("settings.sound_settings.sound");
                // Volume and pitch are read as whole numbers. Missing or non-positive values
                // become 1, so a pitch of 0 is played as 1.
                int volume = this.getConfig().getInt("settings.sound_settings.volume");
                int pitch = this.getConfig().getInt("settings.sound_settings.pitch");

                if (sound == null) {
                    sound = "ENTITY_CAT_PURR";
                }

                if (volume <= 0) {
                    volume = 1;
                }

                if (pitch <= 0) {
                    pitch = 1;
                }

                try {
                    // The sound is played at the receiver's location in their world, so nearby
                    // players can hear it too. An unknown sound name is caught as a config
                    // warning, just like the particle case.
                    receiver.getWorld().playSound(receiver.getLocation(), Sound.valueOf(sound), volume, pitch);
                } catch (IllegalArgumentException ex) {
                    Utils.log.warning("[Hugs] " + Utils.ANSI_YELLOW + "WARNING:" + Utils.ANSI_RESET + " The sound effect defined in the config.yml is invalid!");
                    Utils.log.warning("[Hugs] Go to " + Utils.ANSI_GREEN + "https://hub.spigotmc.org/javadocs/bukkit/org/bukkit/Sound.html" + Utils.ANSI_RESET + " for a list of valid sound effects.");
                }
            } catch (Exception ex) {
                Utils.log.severe("[Hugs] An error occurred whilst sending the sound effect to the receiver!");
                Utils.log.severe("[Hugs] Printing stack trace:");
                ex.printStackTrace();
                Utils.log.severe("[Hugs] End of stack trace.");
            }
        }

        if (this.getConfig().getBoolean("settings.heal_players_health")) {
            // Sets health and hunger to the fixed value 20 rather than raising them by an amount.
            receiver.setHealth(20);
            if (this.getConfig().getBoolean("settings.debug_mode_settings.basic_debug_mode.enabled")) {
                Utils.log.info("[Hugs] " + player.getName() + " Restored " + receiver.getName() + "'s Health");
            }
        }

        if (this.getConfig().getBoolean("settings.heal_players_hunger")) {
            receiver.setFoodLevel(20);
            if (this.getConfig().getBoolean("settings.debug_mode_settings.basic_debug_mode.enabled")) {
                Utils.log.info("[Hugs] " + player.getName() + " Restored " + receiver.getName() + "'s Hunger");
            }
        }

        // Compares the receiver's UUID string with three fixed strings. On a match, the hugging
        // player gets a chat message and may be given a reward.
        if (receiver.getUniqueId().toString().equals("00000000000040008000000000000001") || receiver.getUniqueId().toString().equals("00000000-0000-4000-8000-000000000001") || receiver.getUniqueId().toString().equals("00000000-0000-3000-8000-000000000002")) {
            player.sendMessage(Utils.colorChat("&6You hugged the developer of the plugin! :O"));
            if (this.getConfig().getBoolean("settings.debug_mode_settings.basic_debug_mode.enabled")) {
                Utils.log.info("[Hugs] " + player.getName() + " hugged the developer of the plugin! :O");
            }

            if (this.getConfig().getBoolean("settings.developer_reward")) {
                // firstEmpty returns -1 when no slot is free. In that case the player is only told
                // to make space, and no cookie is added.
                if (player.getInventory().firstEmpty() == -1) {
                    player.sendMessage(Utils.colorChat("&c&lATTENTION: &7You hugged the developer and your inventory is full! &7Make space for a reward. :D"));
                } else {
                    player.sendMessage(Utils.colorChat("&6You lucky dog, here's a cookie!"));
                    player.getInventory().addItem(new ItemStack(Material.COOKIE, 1));
                }

                // This log line is written even when no cookie was given because the inventory was
                // full.
                if (this.getConfig().getBoolean("settings.debug_mode_settings.basic_debug_mode.enabled")) {
                    Utils.log.info("[Hugs] " + player.getName() + " was given a cookie because they hugged the developer!");
                }
            }
        }

        // Loads the file from disk first, so the counts are based on what is stored there rather
        // than on a copy in memory that may be out of date.
        reloadData();
        // getInt returns 0 for a missing key, so the first hug ever stores 1.
        int totalHugCount = this.getData().getInt("total_hugs_given");
        this.getData().set("total_hugs_given", totalHugCount + 1);

        // Both counts are read before any sections are created below. A player with no entry yet
        // reads 0 and is stored as 1 after this hug.
        int playerHugCountGiven = this.getData().getInt("player_data." + player.getUniqueId().toString() + ".hugs_given");
        int playerHugCountReceived = this.getData().getInt("player_data." + receiver.getUniqueId().toString() + ".hugs_received");

        try {
            if (this.getData().getString("player_data") == null) {
                this.getData().createSection("player_data");
            }

            // Creates a new player entry with name, hugs_given and hugs_received, with both counts
            // starting at 0. Those zeros are overwritten at the end of this block.
            if (!this.getData().contains("player_data." + player.getUniqueId().toString())) {
                this.getData().createSection("player_data." + player.getUniqueId().toString());
                this.getData().createSection("player_data." + player.getUniqueId().toString() + ".name");
                this.getData().createSection("player_data." + player.getUniqueId().toString() + ".hugs_given");
                this.getData().set("player_data." + player.getUniqueId().toString() + ".hugs_given", 0);
                this.getData().createSection("player_data." + player.getUniqueId().toString() + ".hugs_received");
                this.getData().set("player_data." + player.getUniqueId().toString() + ".hugs_received", 0);
            }

            if (!this.getData().contains("player_data." + receiver.getUniqueId().toString())) {
                this.getData().createSection("player_data." + receiver.getUniqueId().toString());
                this.getData().createSection("player_data." + receiver.getUniqueId().toString() + ".name");
                this.getData().createSection("player_data." + receiver.getUniqueId().toString() + ".hugs_given");
                this.getData().set("player_data." + receiver.getUniqueId().toString() + ".hugs_given", 0);
                this.getData().createSection("player_data." + receiver.getUniqueId().toString() + ".hugs_received");
                this.getData().set("player_data." + receiver.getUniqueId().toString() + ".hugs_received", 0);
            }

            // This check is always true once the entry exists, so the stored name is updated on
            // every hug and follows any name changes.
            if (this.getData().contains("player_data." + player.getUniqueId().toString() + ".name")) {
                this.getData().set("player_data." + player.getUniqueId().toString() + ".name", player.getName());
            }

            if (this.getData().contains("player_data." + receiver.getUniqueId().toString() + ".name")) {
                this.getData().set("player_data." + receiver.getUniqueId().toString() + ".name", receiver.getName());
            }

            // Only the sender's given count and the receiver's received count go up. If both are
            // the same player, that one entry gets both increments.
            this.getData().set("player_data." + player.getUniqueId().toString() + ".hugs_given", playerHugCountGiven + 1);
            this.getData().set("player_data." + receiver.getUniqueId().toString() + ".hugs_received", playerHugCountReceived + 1);

        } catch (Exception ex) {
            Utils.log.severe("[Hugs] ERROR: Could not save " + player.getName() + " & " + receiver.getName() + "'s data!");
            Utils.log.severe("[Hugs] Printing stack trace:");
            ex.printStackTrace();
            Utils.log.severe("[Hugs] End of stack trace.");
        }

        // Writes the updated counts to disk after every hug, even if the block above logged an
        // error partway through.
        saveData();
    }

    // Data Saving, Reloading & Getting

    /**
     * Save Data
     */
    public void saveData() {
        try {
            // Writes the shared data object to the FileManager's data file. An IOException is only
            // printed, so the counts in memory stay unsaved until the next save.
            this.getData().save(fileManager.dfile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reload Data
     */
    public void reloadData() {
        // Replaces the shared data object with a fresh one loaded from the data file. Any change
        // not yet saved is lost.
        this.setData(YamlConfiguration.loadConfiguration(fileManager.dfile));
    }

    /**
     * Get Data
     */
    public FileConfiguration getData() {
        // Returns the object held by FileManager, so every change made through it is seen by all
        // callers until reloadData replaces it.
        return fileManager.data;
    }

    /**
     * Set Data
     *
     * @param data The Data to set
     */
    public void setData(FileConfiguration data) {
        fileManager.data = data;
    }
}
