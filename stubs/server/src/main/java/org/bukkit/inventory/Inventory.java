/* Stand-in for Bukkit's Inventory: a titled row of slots. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {

	private final String title;
	private final ItemStack[] items;

	public Inventory(String title, ItemStack[] items) {
		this.title = title;
		this.items = items;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack itemStack) {
		items[slot] = itemStack;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		clear();
		System.arraycopy(contents, 0, items, 0, Math.min(contents.length, items.length));
	}

	/**
	 * Each stack takes the first empty slot whole and is lost when no slot is free; Bukkit merges
	 * stacks and returns the leftovers.
	 */
	public void addItem(ItemStack... itemStacks) {
		for (ItemStack itemStack : itemStacks)
			for (int slot = 0; slot < items.length; slot++)
				if (items[slot] == null || items[slot].getType() == Material.AIR) {
					items[slot] = itemStack;
					break;
				}
	}

	public void removeItem(ItemStack... itemStacks) {
		for (ItemStack itemStack : itemStacks)
			for (int slot = 0; slot < items.length; slot++)
				if (itemStack.equals(items[slot])) {
					items[slot] = null;
					break;
				}
	}

	public void clear() {
		java.util.Arrays.fill(items, null);
	}
}
