/*
 * Converts an ItemStack into plain values and back, so SellItem can keep the item inside its JSON.
 * The constructor reads the stack and a copy of its meta. getItemStack builds a new stack from the
 * stored values and writes the meta back onto it.
 */
package evdezo.myauctionshouse.fr.utils.shop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/*
 * The sold ItemStack, in the form SellItem keeps it inside its JSON
 */
public class ItemMAH {

	/**
	 * The material is stored by enum name, so getMaterial fails with IllegalArgumentException if
	 * that name no longer exists in Material.
	 */
	private String material;
	private int amount;
	private short durability;
	private String displayName;
	private List<String> lore;
	/**
	 * Starts empty, so an item without enchantments is stored with an empty map.
	 */
	private Map<String, Integer> enchantments = new HashMap<String, Integer>();

	public ItemMAH(ItemStack itemStack) {
		this.material = itemStack.getType().name();
		this.amount = itemStack.getAmount();
		this.durability = itemStack.getDurability();

		ItemMeta itemMeta = itemStack.getItemMeta();
		this.displayName = itemMeta.getDisplayName();
		this.lore = itemMeta.getLore();
		// Keys are enchantment names, so that Enchantment.getByName can find them again in
		// getItemStack.
		for (Map.Entry<Enchantment, Integer> enchantment : itemMeta.getEnchants().entrySet())
			this.enchantments.put(enchantment.getKey().getName(), enchantment.getValue());
	}

	public ItemStack getItemStack() {
		ItemStack itemStack = new ItemStack(getMaterial(), amount);
		itemStack.setDurability(durability);

		ItemMeta itemMeta = itemStack.getItemMeta();
		itemMeta.setDisplayName(displayName);
		itemMeta.setLore(lore);
		for (Map.Entry<String, Integer> enchantment : enchantments.entrySet())
			itemMeta.addEnchant(Enchantment.getByName(enchantment.getKey()), enchantment.getValue(), true);
		// getItemMeta gives a copy, so the edits above reach the stack only once the meta is set
		// back.
		itemStack.setItemMeta(itemMeta);

		return itemStack;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Material getMaterial() {
		return Material.valueOf(material);
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Returns the internal map itself, so changes to it alter this object.
	 */
	public Map<String, Integer> getEnchantments() {
		return enchantments;
	}
}
