/* Stand-in for Bukkit's InventoryView: the inventory a player has open. */
package org.bukkit.inventory;

public class InventoryView {

	private final Inventory topInventory;

	public InventoryView(Inventory topInventory) {
		this.topInventory = topInventory;
	}

	public Inventory getTopInventory() {
		return topInventory;
	}

	public String getTitle() {
		return topInventory.getTitle();
	}

	public void setItem(int slot, ItemStack itemStack) {
		// Every slot goes to the top inventory, unlike Bukkit, which sends raw slots past it to
		// the bottom one.
		topInventory.setItem(slot, itemStack);
	}
}
