/* Stand-in for Bukkit's Bukkit: static access to the running server. */
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * This stub replaces the server on every call, whereas Bukkit throws
	 * UnsupportedOperationException once a server is set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(UUID uuid) {
		return server.getPlayer(uuid);
	}

	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		return server.getOfflinePlayer(uuid);
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.getOfflinePlayer(name);
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static Inventory createInventory(Player owner, int size, String title) {
		return server.createInventory(owner, size, title);
	}

	public static Inventory createInventory(Player owner, InventoryType type, String title) {
		return server.createInventory(owner, type, title);
	}
}
