/*
 * Builds and edits an ItemStack for menus and pairs it with an optional click action. The stack's
 * ItemMeta is cached at construction. Every edit changes the cached meta and then writes it back
 * with setItemMeta, because a meta from getItemMeta is a copy and edits to it alone don't reach
 * the stack. handle runs the ItemHandler for the clicking player, or does nothing when none is
 * set.
 */
package evdezo.myauctionshouse.fr.utils.items;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Item {

	private ItemStack item;
	private ItemMeta itemMeta;
	private ItemHandler itemHandler;
	
	/**
	 * Always creates a single item. A null name or lore leaves that part of the meta unset.
	 */
	public Item(Material material, String name, List<String> lore, ItemHandler itemHandler) {
		this.item = new ItemStack(material, 1);
		this.itemMeta = this.item.getItemMeta();
		
		if(name != null)
			this.itemMeta.setDisplayName(name);
		if(lore != null)
			this.itemMeta.setLore(lore);
		
		this.item.setItemMeta(this.itemMeta);

		this.itemHandler = itemHandler;
		
	}
	
	/**
	 * Durability is set before the meta is read, so the meta copy and the stack agree. Callers
	 * must pass a byte-typed value to reach this overload rather than the int amount one.
	 */
	public Item(Material material, byte durability, String name, List<String> lore, ItemHandler itemHandler) {
		this.item = new ItemStack(material);
		this.item.setDurability(durability);
		this.itemMeta = this.item.getItemMeta();
		
		if(name != null)
			this.itemMeta.setDisplayName(name);
		if(lore != null)
			this.itemMeta.setLore(lore);
		
		this.item.setItemMeta(this.itemMeta);

		this.itemHandler = itemHandler;
		
	}
	
	/**
	 * Unlike the other constructors, this one sets the name even when it is null.
	 */
	public Item(Material material, int amount, String name, List<String> lore, ItemHandler itemHandler) {
		this.item = new ItemStack(material, amount);
		this.itemMeta = this.item.getItemMeta();
		this.itemMeta.setDisplayName(name);
		
		if(lore != null)
			this.itemMeta.setLore(lore);
		
		this.item.setItemMeta(this.itemMeta);
		
		this.itemHandler = itemHandler;
	}
	
	public Item(Material material, int amount, byte durability, String name, List<String> lore, ItemHandler itemHandler) {
		this.item = new ItemStack(material, amount);
		this.item.setDurability(durability);
		this.itemMeta = this.item.getItemMeta();
		
		if(name != null)
			this.itemMeta.setDisplayName(name);
		if(lore != null)
			this.itemMeta.setLore(lore);
		
		this.item.setItemMeta(this.itemMeta);
		
		this.itemHandler = itemHandler;
		
	}
	
	/**
	 * Keeps the given stack itself rather than a copy, so edits made here change the caller's
	 * stack.
	 */
	public Item(ItemStack itemStack, ItemHandler itemHandler) {
		this.item = itemStack;
		this.itemMeta = itemStack.getItemMeta();
		this.itemHandler = itemHandler;
	}
	
	/**
	 * No handler is set, so handle does nothing until setItemHandler is called.
	 */
	public Item(ItemStack itemStack) {
		this.item = itemStack;
		this.itemMeta = itemStack.getItemMeta();
	}
	
	public void setName(String name) {
		
		this.itemMeta.setDisplayName(name);
		this.item.setItemMeta(this.itemMeta);
		
	}

	public String getName() {
		return this.itemMeta.getDisplayName();
	}
	
	public void setLore(List<String> lore) {
		
		this.itemMeta.setLore(lore);
		this.item.setItemMeta(this.itemMeta);
		
	}
	
	public List<String> getLore() {
		return this.itemMeta.getLore();
	}

	public Map<Enchantment, Integer> getEnchantements() {
		return this.itemMeta.getEnchants();
	}

	/**
	 * The Boolean is passed to addEnchant as its flag allowing levels beyond the normal maximum.
	 */
	public void addEnchantment(Enchantment enchantment, Integer level, Boolean result) {
		this.itemMeta.addEnchant(enchantment, level, result);
		this.item.setItemMeta(this.itemMeta);
	}

	public void removeEnchantment(Enchantment enchantment) {
		this.itemMeta.removeEnchant(enchantment);
		this.item.setItemMeta(this.itemMeta);
	}
	
	public Boolean hasEnchantment(Enchantment enchantment) {
		return this.itemMeta.hasEnchant(enchantment);
	}
	
	public ItemStack toItemStack() {
		return this.item;
	}
	
	/**
	 * The cached meta is reapplied after the durability change so that it stays on the stack.
	 */
	public void setDurability(short s)
	{
		this.item.setDurability(s);
		this.item.setItemMeta(this.itemMeta);
	}
	
	public ItemHandler getItemHandler()
	{
		return itemHandler;
	}
	
	public void setItemHandler(ItemHandler itemHandler)
	{
		this.itemHandler = itemHandler;
	}
	
	public void handle(Player player)
	{
		if(itemHandler == null)
			return;
		
		itemHandler.handle(player);
	}
}
