/* Stand-in for Bukkit's ItemStack: a material, an amount, a durability and a meta. */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private short durability;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * Air still gets a meta copy in this stub, whereas Bukkit returns null for air.
	 */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack))
			return false;
		ItemStack stack = (ItemStack) other;
		return type == stack.type && amount == stack.amount && durability == stack.durability && meta.equals(stack.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta);
	}
}
