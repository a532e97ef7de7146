/* Stand-in for Bukkit's InventoryType: the kinds of inventory the plug-in creates. */
package org.bukkit.event.inventory;

public enum InventoryType {
	HOPPER(5);

	private final int defaultSize;

	InventoryType(int defaultSize) {
		this.defaultSize = defaultSize;
	}

	public int getDefaultSize() {
		return defaultSize;
	}
}
