/* Stand-in for Bukkit's InventoryClickEvent: a player clicks a raw slot of the open inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent {

	private final InventoryView view;
	private final Player whoClicked;
	private final int rawSlot;
	private boolean cancelled;

	/**
	 * Bukkit's constructor also takes slot type, click type and action, while this stub takes only
	 * the raw slot.
	 */
	public InventoryClickEvent(InventoryView view, Player whoClicked, int rawSlot) {
		this.view = view;
		this.whoClicked = whoClicked;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
