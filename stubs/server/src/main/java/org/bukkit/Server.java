/* Stand-in for Bukkit's Server: the members the plug-in reaches through Bukkit. */
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(UUID uuid);

	OfflinePlayer getOfflinePlayer(UUID uuid);

	OfflinePlayer getOfflinePlayer(String name);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	PluginCommand getPluginCommand(String name);

	CommandSender getConsoleSender();

	/**
	 * Bukkit takes an InventoryHolder owner here; this stub takes only a Player.
	 */
	Inventory createInventory(Player owner, int size, String title);

	Inventory createInventory(Player owner, InventoryType type, String title);
}
