/* Stand-in for Bukkit's PlayerInventory: the player's own slots, the server-side array itself. */
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	public PlayerInventory(ItemStack[] items) {
		super("container.inventory", items);
	}
}
