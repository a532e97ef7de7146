/*
 * Pairs each shop category with the icon shown on its GuiShop filter button, where COMBAT stands
 * for FIGHT. Declaration order sets the buttons' slot order, and the number of constants shifts
 * the filler, reset and page buttons.
 */
package evdezo.myauctionshouse.fr.gui;

import evdezo.myauctionshouse.fr.utils.shop.SellCategoriesType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum SellCategoriesGuiType {

	AGRICULTURE(SellCategoriesType.AGRICULTURE, new ItemStack(Material.WHEAT)),
	BLOCK(SellCategoriesType.BLOCK, new ItemStack(Material.COBBLESTONE)),
	TOOLS(SellCategoriesType.TOOLS, new ItemStack(Material.IRON_HOE)),
	COMBAT(SellCategoriesType.FIGHT, new ItemStack(Material.DIAMOND_SWORD)),
	OTHERS(SellCategoriesType.OTHERS, new ItemStack(Material.PAPER));

	private SellCategoriesType sellCategoriesType;
	private ItemStack itemStack;

	SellCategoriesGuiType(SellCategoriesType sellCategoriesType, ItemStack itemStack) {
		this.sellCategoriesType = sellCategoriesType;
		this.itemStack = itemStack;
	}

	public SellCategoriesType getSellCategoriesType() {
		return sellCategoriesType;
	}

	/**
	 * Returns the same stack on each call; GuiShop reads only its type and amount.
	 */
	public ItemStack getItemStack() {
		return itemStack;
	}
}
