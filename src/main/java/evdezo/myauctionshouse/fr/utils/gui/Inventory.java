/*
 * Thin wrapper around a Bukkit inventory created for a player with a title and either a slot count
 * or an inventory type. Every method delegates to that inventory, and toInventory exposes it for
 * opening or comparing.
 */
package evdezo.myauctionshouse.fr.utils.gui;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class Inventory {
	
	private org.bukkit.inventory.Inventory inventory;
	
	/**
	 * Bukkit requires the slot count to be a multiple of nine.
	 */
	public Inventory(Player player, String title, Integer slot) {
		inventory = Bukkit.createInventory(player, slot, title);
	}
	
	public Inventory(Player player, String title, InventoryType inventoryType) {
		inventory = Bukkit.createInventory(player, inventoryType, title);
	}
	
	public void setContents(ItemStack[] contents) {
		inventory.setContents(contents);
	}
	
	/**
	 * Takes the item first and the slot second, the reverse of Bukkit's setItem.
	 */
	public void setItem(ItemStack itemStack, Integer slot) {
		inventory.setItem(slot, itemStack);
	}
	
	public void addItem(ItemStack itemStack) {
		inventory.addItem(itemStack);
	}
	
	public void removeItem(ItemStack itemStack) {
		inventory.removeItem(itemStack);
	}
	
	public void clear() {
		inventory.clear();
	}
	
	public ItemStack[] getContents() {
		return inventory.getContents();
	}

	public String getTitle() {
		return inventory.getTitle();
	}

	public org.bukkit.inventory.Inventory toInventory() {
		return inventory;
	}
}
