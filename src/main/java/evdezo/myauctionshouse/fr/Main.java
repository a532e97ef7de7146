/*
 * Bukkit plugin entry point that, on enable, loads or creates config.yml, stops early if JDASpigot
 * is absent, checks for updates, creates the data folders and message configuration, registers
 * commands and listeners, optionally connects to MySQL, starts the Discord bot and sets up players
 * already online. The configuration lives in static fields so that the static accessors in
 * MyAuctionsHouse can read it through Main.instance. getConfig and saveConfig are overridden to
 * use that shared YamlConfiguration instead of the one JavaPlugin keeps. A missing dependency or a
 * failed database connection disables the plugin and returns before later steps run.
 */
package evdezo.myauctionshouse.fr;

import com.google.gson.GsonBuilder;

import evdezo.myauctionshouse.fr.commands.MAHCommand;
import evdezo.myauctionshouse.fr.commands.OpenMyItemsForSaleCommand;
import evdezo.myauctionshouse.fr.commands.OpenShopCommand;
import evdezo.myauctionshouse.fr.listeners.InventoryClickListener;
import evdezo.myauctionshouse.fr.listeners.InventoryCloseListener;
import evdezo.myauctionshouse.fr.listeners.PlayerConnectionListener;
import evdezo.myauctionshouse.fr.manager.MySQLManager;
import evdezo.myauctionshouse.fr.manager.SellPlayerManager;
import evdezo.myauctionshouse.fr.utils.configurations.MessageConfiguration;
import evdezo.myauctionshouse.fr.utils.jda.DiscordBot;
import evdezo.myauctionshouse.fr.utils.logs.Logger;
import evdezo.myauctionshouse.fr.utils.logs.LoggerType;
import evdezo.myauctionshouse.fr.utils.mysql.MySQLClient;
import evdezo.myauctionshouse.fr.utils.mysql.MySQLUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	/**
	 * Set first in onEnable; MyAuctionsHouse reaches the configuration through this field, so its
	 * static helpers need onEnable to have run.
	 */
	public static Main instance;
	/**
	 * Shared configuration read and written by every getter and setter in MyAuctionsHouse;
	 * getConfig returns this object.
	 */
	public static YamlConfiguration config;
	public static File configurationFile;
	
	@Override
	public void onEnable() {
		instance = this;
		
		// The path is relative to the server's working directory and built from the plugin name;
		// mkdirs creates plugins/<name> before the existence check.
		configurationFile = new File("plugins/" + getDescription().getName() + "/config.yml");
		configurationFile.getParentFile().mkdirs();
		if(!configurationFile.exists()) {
			try {
				configurationFile.createNewFile();
				
				// A new empty file loads as an empty configuration and then receives default keys,
				// which the saveConfig call below writes to disk; the id key starts at 0 and is
				// raised by MyAuctionsHouse.idUp.
				config = YamlConfiguration.loadConfiguration(configurationFile);
				config.set("useMySQL", false);
				config.set("mysql_host", "localhost");
				config.set("mysql_database", "mysql_database");
				config.set("mysql_username", "mysql_username");
				config.set("mysql_password", "mysql_password");
				config.set("discordbot_token", "discordbot_token");
				config.set("discordbot_channel_id", "discordbot_channel_id");
				config.set("id", 0);	
			} catch (IOException e) {
				e.printStackTrace();
			}

		}else {
			config = YamlConfiguration.loadConfiguration(configurationFile);
		}
		// Runs on both branches, so an existing file is rewritten from its loaded values and a new
		// one gets the defaults.
		saveConfig();
		
		// Checked before anything is registered: without JDASpigot, online operators are told why,
		// the plugin disables itself and onEnable returns.
		if(Bukkit.getPluginManager().getPlugin("JDASpigot") == null) {
			for(Player players : Bukkit.getOnlinePlayers()) {
				if(players.isOp()) {
					players.sendMessage(MyAuctionsHouse.PREFIX + "§cthe plugin required JDASpigot for discord bot.");
				}
			}
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		
		MyAuctionsHouse.checkUpdate();
		if(MyAuctionsHouse.hasUpdate) {
			for(Player players : Bukkit.getOnlinePlayers()) {
				if(players.isOp()) {
					players.sendMessage(MyAuctionsHouse.PREFIX + "§c§nThe plugin has a new version, please download it: §e"+ MyAuctionsHouse.updateURL);
				}
			}
		}
		
		MyAuctionsHouse.gson = new GsonBuilder().create();
		
		// These folders are created before MessageConfiguration, which is given a file inside
		// pluginFolder.
		MyAuctionsHouse.pluginFolder = new File("plugins/" + getDescription().getName());
		if(!MyAuctionsHouse.pluginFolder.exists()) MyAuctionsHouse.pluginFolder.mkdir();
		
		MyAuctionsHouse.sellItemsFolder = new File("plugins/" + getDescription().getName() + "/sellitems");
		if(!MyAuctionsHouse.sellItemsFolder.exists()) MyAuctionsHouse.sellItemsFolder.mkdir();
		
		MyAuctionsHouse.sellPlayersFolder = new File("plugins/" + getDescription().getName() + "/sellplayers");
		if(!MyAuctionsHouse.sellPlayersFolder.exists()) MyAuctionsHouse.sellPlayersFolder.mkdir();
		
		MyAuctionsHouse.messageConfiguration = new MessageConfiguration(new File(MyAuctionsHouse.pluginFolder, "messages.yml"));
		
		registerAllCommands();
		Logger.log(LoggerType.INFO, "registerAllCommands();");

		registerAllListeners();
		Logger.log(LoggerType.INFO, "registerAllListeners();");
		
		// Only runs when the useMySQL key is true; a failed login or connection logs an error and
		// disables the plugin before the Discord bot is started.
		if(MyAuctionsHouse.useMySQL()) {
			if(!database_connect()) {
				Logger.log(LoggerType.ERROR, "connection to database failed!");
				Bukkit.getPluginManager().disablePlugin(this);
				return;
			}
		}
		
		// The token and channel id come from config.yml through MyAuctionsHouse.discordbot().
		discordbot();
		
		// Players already online, as after a reload, get no join event, so each one is passed to
		// SellPlayerManager.join here.
		for(Player player : Bukkit.getServer().getOnlinePlayers()) {
			SellPlayerManager.join(player);
		}
		
		Logger.log(LoggerType.INFO, "§8§m-----------------------------------------------------");
		Logger.log(LoggerType.INFO, "");
		Logger.log(LoggerType.INFO, "§fMyAuctionsHouse §ais enabled.");
		Logger.log(LoggerType.INFO, "");
		Logger.log(LoggerType.INFO, "§eMain Class: " + this.getDescription().getMain());
		Logger.log(LoggerType.INFO, "§eAuthor: §fAlex Moreau");
		Logger.log(LoggerType.INFO, "§eVersion: §F" + getDescription().getVersion());
		Logger.log(LoggerType.INFO, "");
		Logger.log(LoggerType.INFO, "§8§m-----------------------------------------------------");
	}

	/**
	 * Rereads config.yml into the shared field, replacing the old object, then writes it straight
	 * back as UTF-8.
	 */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configurationFile);
		saveConfig();
	}
	
	public void reloadMessageConfiguration() {
		MyAuctionsHouse.messageConfiguration.reload();
	}
	
	/**
	 * Replaces JavaPlugin's own save: it serialises the shared config with saveToString and
	 * overwrites configurationFile as UTF-8. IO errors are printed, not thrown.
	 */
	public void saveConfig() {
		try {
			Writer fileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(configurationFile),
					Charset.forName("UTF-8")));
			fileWriter.write(config.saveToString());
			fileWriter.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Returns the shared static config rather than JavaPlugin's, so both classes see the same
	 * values.
	 */
	@Override
	public YamlConfiguration getConfig() {
		return config;
	}
	
	public boolean database_connect() {
		
		if(!MySQLUtils.login(MyAuctionsHouse.mysql()[0], MyAuctionsHouse.mysql()[2], MyAuctionsHouse.mysql()[3])) {
			return false;
		}
		
		MyAuctionsHouse.setUseMySQL(true);
		
		MySQLManager.initDatabase(MyAuctionsHouse.mysql()[0], MyAuctionsHouse.mysql()[1], MyAuctionsHouse.mysql()[2], MyAuctionsHouse.mysql()[3]);
		MyAuctionsHouse.mysqlClient = new MySQLClient("jdbc:mysql://", MyAuctionsHouse.mysql()[0], MyAuctionsHouse.mysql()[1], MyAuctionsHouse.mysql()[2], MyAuctionsHouse.mysql()[3]);
		return MyAuctionsHouse.mysqlClient.connection();
	}
	
	public boolean discordbot() {
		
		MyAuctionsHouse.discordBot = new DiscordBot(MyAuctionsHouse.discordbot()[0], MyAuctionsHouse.discordbot()[1]);
		
		return MyAuctionsHouse.discordBot.connect();
	}
	
	/**
	 * Every name must be declared in plugin.yml, since getCommand returns null otherwise; each
	 * alias gets its own executor instance.
	 */
	private void registerAllCommands() {
		getCommand("mah").setExecutor(new MAHCommand());
		getCommand("myauctionshouse").setExecutor(new MAHCommand());
		getCommand("shopping").setExecutor(new OpenShopCommand());
		getCommand("ah").setExecutor(new OpenShopCommand());
		getCommand("marketplace").setExecutor(new OpenShopCommand());
		getCommand("myitemsforsale").setExecutor(new OpenMyItemsForSaleCommand());
		getCommand("myitems").setExecutor(new OpenMyItemsForSaleCommand());
	}
	
	/**
	 * Registers the handlers for player connections, inventory clicks and inventory closes under
	 * this plugin.
	 */
	private void registerAllListeners() {
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(new PlayerConnectionListener(), this);
		pm.registerEvents(new InventoryClickListener(), this);
		pm.registerEvents(new InventoryCloseListener(), this);
	}
	
	@Override
	public void onDisable() {
		Logger.log(LoggerType.INFO, "§8§m-----------------------------------------------------");
		Logger.log(LoggerType.INFO, "");
		Logger.log(LoggerType.INFO, "§fMyAuctionsHouse §cis disabled.");
		Logger.log(LoggerType.INFO, "");
		Logger.log(LoggerType.INFO, "§eMain Class: " + this.getDescription().getMain());
		Logger.log(LoggerType.INFO, "§eAuthor: §fAlex Moreau");
		Logger.log(LoggerType.INFO, "§eVersion: §F" + getDescription().getVersion());
		Logger.log(LoggerType.INFO, "");
		Logger.log(LoggerType.INFO, "§8§m-----------------------------------------------------");
	}
}
