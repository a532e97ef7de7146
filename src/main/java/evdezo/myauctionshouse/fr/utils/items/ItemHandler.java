package evdezo.myauctionshouse.fr.utils.items;

import org.bukkit.entity.Player;

/**
 * Click action attached to an Item, run by Item.handle only when it is set.
 */
public interface ItemHandler {
	
	/*
	 * Recupere l'action assigner à l'objet après le clic
	 */
	public void handle(Player player);
}
