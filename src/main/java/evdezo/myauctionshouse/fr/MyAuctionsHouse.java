/*
 * Static holder for state shared across the plugin (folders, Gson, message configuration, Discord
 * bot, MySQL client, update status), plus helpers that read and write config.yml through
 * Main.instance. Each setter writes keys into the shared YamlConfiguration and saves the file at
 * once, so these helpers work only after Main.onEnable has set Main.instance and loaded config.
 * The class is abstract, with one abstract purchase method, buy, which takes the buyer, the seller
 * record and the item.
 */
package evdezo.myauctionshouse.fr;

import com.google.gson.Gson;

import evdezo.myauctionshouse.fr.utils.configurations.MessageConfiguration;
import evdezo.myauctionshouse.fr.utils.jda.DiscordBot;
import evdezo.myauctionshouse.fr.utils.mysql.MySQLClient;
import evdezo.myauctionshouse.fr.utils.shop.SellItem;
import evdezo.myauctionshouse.fr.utils.shop.SellPlayer;
import evdezo.myauctionshouse.fr.utils.spigotmc.UpdateChecker;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public abstract class MyAuctionsHouse {

	/**
	 * Chat prefix built with section-sign colour codes, placed before messages sent to operators.
	 */
	public static String PREFIX = "§7[§eMyAuctionsHouse§7] ";
	
	public static Gson gson;
	public static File pluginFolder;
	public static File sellItemsFolder;
	public static File sellPlayersFolder;
	
	public static MessageConfiguration messageConfiguration;
	public static DiscordBot discordBot;
	public static MySQLClient mysqlClient;
	
	public static MyAuctionsHouse MyAuctionsHouse = null;
	public static String money_name;
	
	public static boolean hasUpdate = false;
	public static String updateURL;
	
	public abstract boolean buy(Player player, SellPlayer sellPlayer, SellItem sellItem);
	
	/**
	 * Queries the update checker for this plugin's resource. updateURL is filled only when an
	 * update is found, and on an exception hasUpdate and updateURL keep their previous values
	 * after the stack trace prints.
	 */
	public static void checkUpdate() {
		UpdateChecker updater = new UpdateChecker(Main.instance, 66774);
		try {
			if(updater.checkForUpdates()) {
				hasUpdate = true;
				updateURL = updater.getResourceUrl();
			}else {
				hasUpdate = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cuts the first 23 characters, the length of "org.bukkit.craftbukkit.", so a server class in
	 * package org.bukkit.craftbukkit.<version> yields just <version>.
	 */
	public static String getServerVersion() {
		return Bukkit.getServer().getClass().getPackage().getName().substring(23);
	}
	
	public static boolean useMySQL() {
		return Main.instance.getConfig().getBoolean("useMySQL");
	}
	
	/**
	 * The order is fixed and callers index into it: 0 host, 1 database, 2 username, 3 password.
	 * Each call rereads the shared config.
	 */
	public static String[] mysql() {	
		return new String[] {
			Main.instance.getConfig().getString("mysql_host"),
			Main.instance.getConfig().getString("mysql_database"),
			Main.instance.getConfig().getString("mysql_username"),
			Main.instance.getConfig().getString("mysql_password")
		};
	}
	
	/**
	 * Index 0 is the token and index 1 the channel id, read fresh on each call.
	 */
	public static String[] discordbot() {	
		return new String[] {
			Main.instance.getConfig().getString("discordbot_token"),
			Main.instance.getConfig().getString("discordbot_channel_id")
		};
	}

	/**
	 * This and each setter below change keys in the shared config and save config.yml immediately.
	 */
	public static void setMySQL(String host, String database, String username, String password) {
		FileConfiguration config = Main.instance.getConfig();
		config.set("mysql_host", host);
		config.set("mysql_database", database);
		config.set("mysql_username", username);
		config.set("mysql_password", password);
		Main.instance.saveConfig();
	}
	
	public static void setDiscordBot(String token, String channel_id) {
		FileConfiguration config = Main.instance.getConfig();
		config.set("discordbot_token", token);
		config.set("discordbot_channel_id", channel_id);
		Main.instance.saveConfig();
	}
	
	public static void setID(int id) {
		FileConfiguration config = Main.instance.getConfig();
		config.set("id", id);
		Main.instance.saveConfig();
	}
	
	public static void setUseMySQL(boolean useMySQL) {
		FileConfiguration config = Main.instance.getConfig();
		config.set("useMySQL", useMySQL);
		Main.instance.saveConfig();
	}
	
	/**
	 * Reads, adds one, then writes and saves: an id of 4 becomes 5 on disk.
	 */
	public static void idUp() {
		MyAuctionsHouse.setID(getID() + 1);
	}
	
	public static int getID() {
		FileConfiguration config = Main.instance.getConfig();
		return config.getInt("id");
	}
	
	/**
	 * Rebuilds the CraftPlayer class name from getServerVersion and reflectively calls getHandle
	 * on the player. Any of the caught reflective failures prints its trace and the method returns
	 * null, so callers must handle null.
	 */
	public static Object getEntityPlayer(Player player) {		
		try {
			Class<?> craftPlayer = Class.forName("org.bukkit.craftbukkit." + MyAuctionsHouse.getServerVersion() + ".entity.CraftPlayer");
			Method getHandle = craftPlayer.getMethod("getHandle");
			return getHandle.invoke(player);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
}
