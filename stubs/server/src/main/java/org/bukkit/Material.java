/* Stand-in for Bukkit's Material: the materials the plug-in names, and a few to sell. */
package org.bukkit;

public enum Material {
	/**
	 * Only these constants exist here, so valueOf with any other Bukkit material name throws.
	 */
	AIR, STONE, COBBLESTONE, DIAMOND, BREAD, WHEAT, IRON_HOE, DIAMOND_SWORD, PAPER, WOOL, STAINED_GLASS_PANE
}
