/* Stand-in for Bukkit's InventoryCloseEvent: a player's open inventory is closed. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent {

	private final InventoryView view;
	private final Player player;

	/**
	 * Bukkit reads the player from the view, while this stub takes it separately.
	 */
	public InventoryCloseEvent(InventoryView view, Player player) {
		this.view = view;
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}
}
