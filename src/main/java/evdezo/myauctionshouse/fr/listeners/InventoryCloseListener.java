/*
 * When a shop or my-items menu closes, stops that player's refresh task and drops their menu
 * object from the maps in InventoryClickListener. Menus are recognised by the first word of their
 * configured title, as in the click listener.
 */
package evdezo.myauctionshouse.fr.listeners;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.scheduler.BukkitTask;

public class InventoryCloseListener implements Listener {

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		Player player = (Player) event.getPlayer();
		String title = event.getInventory().getTitle();

		if (title.contains(MyAuctionsHouse.messageConfiguration.get("gui_shop_title").split(" ")[0])) {
			stopRefresh(InventoryClickListener.guiShopBukkitTask, player);
			InventoryClickListener.guiShop.remove(player);
		} else if (title.contains(MyAuctionsHouse.messageConfiguration.get("gui_my_items_title").split(" ")[0])) {
			stopRefresh(InventoryClickListener.guiMyItemsBukkitTask, player);
			InventoryClickListener.guiMyItems.remove(player);
		}
	}

	/**
	 * The task is removed before it is cancelled, so the map never keeps a dead task. A player
	 * with no task gives null, and nothing is cancelled.
	 */
	private static void stopRefresh(HashMap<Player, BukkitTask> tasks, Player player) {
		BukkitTask task = tasks.remove(player);
		if (task != null) {
			task.cancel();
		}
	}
}
