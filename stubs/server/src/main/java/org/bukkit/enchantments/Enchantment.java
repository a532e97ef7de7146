/* Stand-in for Bukkit's Enchantment: enchantments known by name. */
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {

	private static final Map<String, Enchantment> BY_NAME = new HashMap<String, Enchantment>();

	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
		BY_NAME.put(name, this);
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the two names above resolve here, and other Bukkit enchantment names give null.
	 */
	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}
}
